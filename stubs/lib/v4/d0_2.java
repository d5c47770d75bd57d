// Stand-in for ExoPlayer's TimestampAdjuster (minified v4.d0_2).
package v4;

public class d0_2 {
    public d0_2(long firstSampleTimestampUs) {
    }
}
