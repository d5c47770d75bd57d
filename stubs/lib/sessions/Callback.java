// Stand-in for ExoPlayer's DRM session error listener (readable name sessions.Callback).
package sessions;

public class Callback {
    public interface Listener {
        void onError(Exception error);
    }
}
