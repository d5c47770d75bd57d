/*
 * Builds encoded request strings from small parts: random alphanumeric padding, two-digit numbers,
 * Base64 text, SHA-256 hex digests and a {"data": payload} wrapper. buildPasswordJson combines
 * several of these, hiding random padding inside a Base64 JSON body and appending the numbers
 * needed to find it.
 */
package utils;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Random;

public class RequestEncoder {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    public static String randomPadding(int length) {
        Random random = new Random();
        StringBuilder padding = new StringBuilder();
        for (int i = 0; i < length; i++) {
            padding.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return padding.toString();
    }

    public static String encodeIndex(int index) {
        // Zero-pads to at least two digits, e.g. 7 gives "07"; values of 100 or more give three
        // digits.
        return String.format("%02d", index);
    }

    public static String encode(String text) {
        // Base64.DEFAULT adds line breaks, including a trailing newline, so callers may need to
        // trim.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    /**
     * Returns 64 lowercase hex characters, two per digest byte, or an empty string if hashing
     * throws.
     */
    public static String signature(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static JSONObject toRequestJson(String payload) {
        JSONObject json = new JSONObject();
        try {
            json.put("data", payload);
        } catch (Exception ignored) {
        }
        return json;
    }

    /**
     * Example: if the encoded JSON is "ABCDEF", the split index is 2 and the padding is "xyz", the
     * result is "AB"+"xyz"+"CDEF"+"02"+"03". The last four characters give where the padding
     * starts and how long it is.
     */
    public static String buildPasswordJson(String macAddress, String password, String deviceKey, String version) {
        JSONObject request = new JSONObject();
        try {
            request.put("mac_address", macAddress);
            request.put("parent_control", password);
            request.put("device_key", deviceKey);
            request.put("version", version);
        } catch (Exception ignored) {
        }
        // trim removes the trailing newline added by flag 0, which is Base64.DEFAULT; line breaks
        // inside longer output remain.
        String encoded = new String(Base64.encode(request.toString().getBytes(StandardCharsets.UTF_8), 0)).trim();
        // Padding length is 0 to 19, so it always fits in two digits.
        int paddingLength = new Random().nextInt(20);
        // The encoded JSON is never empty, because it always holds braces, so nextInt gets a
        // positive bound. The cap of 42 keeps the split index within two digits.
        int splitIndex = Math.min(new Random().nextInt(encoded.length()), 42);
        return encoded.substring(0, splitIndex) + randomPadding(paddingLength) + encoded.substring(splitIndex)
                + encodeIndex(splitIndex) + encodeIndex(paddingLength);
    }
}
