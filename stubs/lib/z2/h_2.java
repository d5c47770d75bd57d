// Stand-in for ExoPlayer's DecoderOutputBuffer and its Owner (minified z2.h_2).
package z2;

public class h_2 {
    public interface a_2 {
        void g(h_2 outputBuffer);
    }
}
