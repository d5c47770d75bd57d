// Stand-in for ExoPlayer's FlacStreamMetadata (minified d3.p_2).
package d3;

public class p_2 {
    public long f(long timeUs) {
        return 0;
    }
}
