// Stand-in for ExoPlayer's UnknownSubtitlesExtractor (minified a4.j_2.b_2).
package a4;

public class j_2 {
    public static class b_2 implements d3.h_2 {
        public b_2(v2.h0_2 format) {
        }
    }
}
