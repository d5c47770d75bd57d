// Stand-in for ExoPlayer's Player.Listener timeline and media-item events (readable name player.PlayerHost).
package player;

public class PlayerHost {
    public interface EventListener {
        void onContentChanged(Object timeline, int reason);

        void onEntryChanged(MediaEntry mediaItem, int reason);
    }
}
