// Stand-in for ExoPlayer's HeartRating (readable name app.media.LikeRating).
package app.media;

public class LikeRating extends UserRating {
    public static String KEY_IS_RATED, KEY_VALUE;

    public LikeRating() {
    }

    public LikeRating(boolean liked) {
    }
}
