// Stand-in for ExoPlayer's PercentageRating (readable name app.media.PercentRating).
package app.media;

public class PercentRating extends UserRating {
    public static String KEY_PERCENT;

    public PercentRating() {
    }

    public PercentRating(float percent) {
    }
}
