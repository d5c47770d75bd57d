// Stand-in for ExoPlayer's SubtitleExtractor (minified h4.k_2).
package h4;

public class k_2 implements d3.h_2 {
    public k_2(Object subtitleDecoder, v2.h0_2 format) {
    }
}
