// Stand-in for ExoPlayer's Mp4Extractor (readable name app.mp4.Mp4Reader).
package app.mp4;

import app.extractor.Extractor;

public class Mp4Reader implements Extractor {
    public Mp4Reader(int flags) {
    }
}
