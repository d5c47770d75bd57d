// Stand-in for ExoPlayer's Timeline and Timeline.RemotableTimeline (readable name app.media.MediaTimeline).
package app.media;

import android.os.IBinder;

import app.collect.FrozenList;

public class MediaTimeline {
    /**
     * Null here; ExoPlayer's Timeline.EMPTY is a non-null, empty timeline.
     */
    public static MediaTimeline EMPTY;
    public static String KEY_WINDOWS, KEY_PERIODS, KEY_SHUFFLED_INDICES;

    public static FrozenList readList(Restorable.Creator creator, IBinder binder) {
        return null;
    }

    public static class WindowInfo {
        public static Restorable.Creator CREATOR;
    }

    public static class PeriodInfo {
        public static Restorable.Creator CREATOR;
    }

    public static class RestoredTimeline implements Restorable {
        public RestoredTimeline(FrozenList windows, FrozenList periods, int[] shuffledWindowIndices) {
        }
    }
}
