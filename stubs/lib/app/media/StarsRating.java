// Stand-in for ExoPlayer's StarRating (readable name app.media.StarsRating).
package app.media;

public class StarsRating extends UserRating {
    public static String KEY_MAX_STARS, KEY_STARS;

    public StarsRating(int maxStars) {
    }

    public StarsRating(int maxStars, float stars) {
    }
}
