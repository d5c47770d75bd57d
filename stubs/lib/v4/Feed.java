// Stand-in for ExoPlayer's ListenerSet.Event (readable name v4.Feed).
package v4;

public class Feed {
    public interface Consumer {
        void invoke(Object listener);
    }
}
