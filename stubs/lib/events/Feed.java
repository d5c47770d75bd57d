// Stand-in for ExoPlayer's ListenerSet.Event (readable name events.Feed).
package events;

public class Feed {
    public interface Consumer {
        void invoke(Object listener);
    }
}
