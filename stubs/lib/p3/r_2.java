// Stand-in for ExoPlayer's MediaCodecUtil and its ScoreProvider (minified p3.r_2).
package p3;

import java.util.regex.Pattern;

public class r_2 {
    public static Pattern a;

    public interface f_2 {
        int e(Object codecInfo);
    }
}
