// Stand-in for ExoPlayer's metadata output listener (readable name player.PlayerEvents).
package player;

import metadata.Header;

public class PlayerEvents {
    public interface Listener {
        void onHeader(Header header);
    }
}
