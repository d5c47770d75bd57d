// Stand-in for ExoPlayer's FlvExtractor (readable name app.flv.FlvReader).
package app.flv;

import app.extractor.Extractor;

public class FlvReader implements Extractor {
}
