// Stand-in for ExoPlayer's PlaybackParameters (readable name app.player.PlaybackParams).
package app.player;

public class PlaybackParams {
}
