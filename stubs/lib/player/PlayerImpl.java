// Stand-in for ExoPlayer's ExoPlayerImpl constant (readable name player.PlayerImpl).
package player;

public class PlayerImpl {
    public static int DEFAULT_FLAG;
}
