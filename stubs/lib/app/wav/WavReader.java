// Stand-in for ExoPlayer's WavExtractor (readable name app.wav.WavReader).
package app.wav;

import app.extractor.Extractor;

public class WavReader implements Extractor {
}
