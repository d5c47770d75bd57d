// Stand-in for ExoPlayer's Rating (readable name app.media.UserRating).
package app.media;

public class UserRating implements Restorable {
    public static String KEY_TYPE;
    public static Restorable.Creator CREATOR;
}
