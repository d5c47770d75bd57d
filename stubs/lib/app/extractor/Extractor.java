// Stand-in for ExoPlayer's Extractor (readable name app.extractor.Extractor).
package app.extractor;

public interface Extractor {
}
