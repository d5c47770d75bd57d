// Stand-in for ExoPlayer's ListenerSet.Event (readable name util.Listeners).
package util;

public class Listeners {
    public interface Consumer {
        void invoke(Object listener);
    }
}
