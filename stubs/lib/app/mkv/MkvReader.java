// Stand-in for ExoPlayer's MatroskaExtractor (readable name app.mkv.MkvReader).
package app.mkv;

import app.extractor.Extractor;

public class MkvReader implements Extractor {
    public MkvReader(int flags) {
    }
}
