// Stand-in for ExoPlayer's Tracks (readable name app.media.MediaTracks).
package app.media;

import app.collect.FrozenList;

public class MediaTracks implements Restorable {
    public static String KEY_GROUPS;

    public MediaTracks(FrozenList groups) {
    }

    public static class Group {
        public static Restorable.Creator CREATOR;
    }
}
