// Stand-in for ExoPlayer's ListenerSet.Event (readable name app.util.Feed).
package app.util;

public class Feed {
    public interface Consumer {
        void invoke(Object listener);
    }
}
