// Stand-in for ExoPlayer's Timeline.Period (minified v2.t1_2.b_2).
package v2;

public class t1_2 {
    public static class b_2 implements h_2 {
        public static String r, s, t, u, v;

        public void i(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs,
                      b4.a_2 adPlaybackState, boolean isPlaceholder) {
        }
    }
}
