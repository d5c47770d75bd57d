// Stand-in for ExoPlayer's OggExtractor (readable name app.ogg.OggReader).
package app.ogg;

import app.extractor.Extractor;

public class OggReader implements Extractor {
}
