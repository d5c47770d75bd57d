// Stand-in for an ExoPlayer extractor constant holder (readable name app.extractor.ExtractorDefaults).
package app.extractor;

public class ExtractorDefaults {
    public static int FLAGS;
}
