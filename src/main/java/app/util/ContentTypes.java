/*
 * Maps a content type code to a small index; for example 3 yields 2, and any unlisted code such as
 * 7 yields 0.
 */
package app.util;

public final class ContentTypes {

    /** LTVApp.contentType 2 (movies) -> 1, 3 (series) -> 2, anything else (live) -> 0. */
    public static int ordinal(int contentType) {
        switch (contentType) {
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }
}
