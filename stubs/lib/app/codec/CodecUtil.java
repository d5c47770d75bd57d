// Stand-in for ExoPlayer's MediaCodecUtil and its ScoreProvider (readable name app.codec.CodecUtil).
package app.codec;

import java.util.regex.Pattern;

public class CodecUtil {
    public static Pattern namePattern;

    public interface Scorer {
        int matchesPattern(Object codecInfo);
    }
}
