// Stand-in for ExoPlayer's SubtitleDecoderFactory (minified h4.j_2).
package h4;

public interface j_2 {
    j_2 a = null;

    boolean b(v2.h0_2 format);

    Object a(v2.h0_2 format);
}
