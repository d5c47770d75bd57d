// Stand-in for ExoPlayer's ExoPlayerImpl (readable name app.player.PlayerCore).
package app.player;

public class PlayerCore {
    public Object currentState;
}
