// Stand-in for ExoPlayer's NetworkTypeObserver and its listener (readable name app.mediautil.StateObserver).
package app.mediautil;

public class StateObserver {
    public Object currentState() {
        return null;
    }

    public interface Listener {
        void onStateChanged(Object state);
    }
}
