// Stand-in for ExoPlayer's MediaCodecInfo (minified p3.n_2).
package p3;

public class n_2 {
    public String a;
}
