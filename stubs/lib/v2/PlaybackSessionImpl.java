// Stand-in for ExoPlayer's ExoPlayerImpl constant (readable name v2.PlaybackSessionImpl).
package v2;

public class PlaybackSessionImpl {
    public static int MODE;
}
