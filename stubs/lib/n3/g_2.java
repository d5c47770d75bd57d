// Stand-in for ExoPlayer's DefaultTsPayloadReaderFactory (minified n3.g_2).
package n3;

import java.util.List;

public class g_2 {
    public g_2(int flags, List closedCaptionFormats) {
    }
}
