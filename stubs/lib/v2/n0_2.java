// Stand-in for ExoPlayer's MediaItem.LiveConfiguration (minified v2.n0_2.f_2).
package v2;

public class n0_2 {
    public static class f_2 implements h_2 {
        public static f_2 p;
        public static String q, r, s, t, u;
        public long k, l, m;
        public float n, o;

        public f_2(long targetOffsetMs, long minOffsetMs, long maxOffsetMs, float minPlaybackSpeed, float maxPlaybackSpeed) {
        }
    }
}
