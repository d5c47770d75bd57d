// Stand-in for ExoPlayer's CueGroup (minified h4.c_2).
package h4;

public class c_2 implements v2.h_2 {
    public static String n, o;

    public c_2(y6.s_2 cues, long presentationTimeUs) {
    }
}
