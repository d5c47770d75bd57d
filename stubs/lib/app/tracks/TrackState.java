// Stand-in for ExoPlayer's Tracks (readable name app.tracks.TrackState).
package app.tracks;

public class TrackState {
}
