// Stand-in for ExoPlayer's Ac3Extractor (readable name app.ts.Ac3Reader).
package app.ts;

import app.extractor.Extractor;

public class Ac3Reader implements Extractor {
}
