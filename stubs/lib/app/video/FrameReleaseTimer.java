// Stand-in for ExoPlayer's VideoFrameReleaseHelper and its display listener (readable name app.video.FrameReleaseTimer).
package app.video;

public class FrameReleaseTimer {
    public long refreshPeriodNs;
    public long vsyncOffsetNs;

    public static class DisplayHelper {
        public interface Listener {
        }
    }
}
