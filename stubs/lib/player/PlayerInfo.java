// Stand-in for ExoPlayer's PlaybackInfo (readable name player.PlayerInfo).
package player;

public class PlayerInfo {
    public Object content;
}
