// Stand-in for ExoPlayer's Tracks.Group (minified v2.u1_2.a_2).
package v2;

public class u1_2 {
    public static class a_2 implements h_2 {
        public static String p, q, r, s;

        public a_2(a4.l0_2 group, boolean adaptive, int[] support, boolean[] selected) {
        }
    }
}
