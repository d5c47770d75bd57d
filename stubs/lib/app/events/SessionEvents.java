// Stand-in for ExoPlayer's DrmSessionEventListener (readable name app.events.SessionEvents).
package app.events;

public class SessionEvents {
    public interface Listener {
        void onSessionOpened();

        void onSessionClosed();
    }
}
