// Stand-in for ExoPlayer's TrackSelectionOverride (readable name app.selection.TrackOverride).
package app.selection;

import java.util.List;

import app.media.Restorable;
import app.source.TrackGroupInfo;

public class TrackOverride implements Restorable {
    public static String KEY_GROUP, KEY_TRACKS;

    /**
     * Keeps neither argument, unlike ExoPlayer, which stores both.
     */
    public TrackOverride(TrackGroupInfo group, List<Integer> trackIndices) {
    }
}
