// Stand-in for ExoPlayer's AmrExtractor (readable name app.amr.AmrReader).
package app.amr;

import app.extractor.Extractor;

public class AmrReader implements Extractor {
}
