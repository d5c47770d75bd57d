// Stand-in for ExoPlayer's ThumbRating (readable name app.media.ThumbsRating).
package app.media;

public class ThumbsRating extends UserRating {
}
