// Stand-in for ExoPlayer's TsExtractor (minified n3.c0_2).
package n3;

public class c0_2 implements d3.h_2 {
    public c0_2(int mode, v4.d0_2 timestampAdjuster, g_2 payloadReaderFactory) {
    }
}
