// Stand-in for ExoPlayer's TrackGroup (minified a4.l0_2).
package a4;

import app.api.PlayerComponentFactory;

public class l0_2 implements v2.h_2 {
    public static PlayerComponentFactory r;
    public static String p, q;
    public int k;

    public l0_2(String id, v2.h0_2... formats) {
    }
}
