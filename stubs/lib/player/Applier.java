// Stand-in for an unidentified ExoPlayer callback interface (readable name player.Applier).
package player;

public class Applier {
    public interface Callback {
    }
}
