// Stand-in for ExoPlayer's Format (readable name app.player.TrackFormat).
package app.player;

public class TrackFormat {
}
