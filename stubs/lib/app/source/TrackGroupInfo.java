// Stand-in for ExoPlayer's TrackGroup (readable name app.source.TrackGroupInfo).
package app.source;

import app.media.Restorable;

public class TrackGroupInfo {
    public static Restorable.Creator CREATOR;
}
