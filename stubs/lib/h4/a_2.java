// Stand-in for ExoPlayer's Cue (minified h4.a_2).
package h4;

public class a_2 {
    public static v2.h_2.a_2 T;
}
