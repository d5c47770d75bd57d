/*
 * Builds a JSON text holding one numeric file_id, e.g. 5 gives {"file_id":5}.
 */
package utils;

public final class Requests {
    public static String fileRequest(int fileId) {
        return "{\"file_id\":" + fileId + "}";
    }
}
