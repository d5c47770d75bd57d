// Stand-in for ExoPlayer's MediaItem (readable name player.MediaEntry).
package player;

public class MediaEntry {
}
