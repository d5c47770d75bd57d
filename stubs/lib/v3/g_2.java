// Stand-in for ExoPlayer's Id3Decoder and its FramePredicate (minified v3.g_2).
package v3;

import app.api.PlayerComponentFactory;

public class g_2 {
    public static PlayerComponentFactory m;

    public interface a_2 {
        boolean b(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
