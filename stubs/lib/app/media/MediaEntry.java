// Stand-in for ExoPlayer's MediaItem.ClippingConfiguration (readable name app.media.MediaEntry).
package app.media;

public class MediaEntry {
    public static class ClipProperties implements Restorable {
        public long startPositionMs, endPositionMs;
        public boolean relativeToLiveWindow, relativeToDefaultPosition, startsAtKeyFrame;

        /**
         * The builder is ignored here, so fields stay zero or false; ExoPlayer copies the
         * builder's values.
         */
        public ClipProperties(ClipSettings.Builder builder) {
        }
    }

    public static class ClipSettings {
        public static ClipProperties UNSET;
        public static String KEY_START, KEY_END, KEY_RELATIVE_TO_LIVE_WINDOW, KEY_RELATIVE_TO_DEFAULT_POSITION,
                KEY_STARTS_AT_KEY_FRAME;

        public static class Builder {
            public long startPositionMs, endPositionMs;
            public boolean relativeToLiveWindow, relativeToDefaultPosition, startsAtKeyFrame;
        }
    }
}
