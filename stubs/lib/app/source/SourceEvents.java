// Stand-in for ExoPlayer's MediaSourceEventListener.EventDispatcher listener entries (readable name app.source.SourceEvents).
package app.source;

public class SourceEvents {
    public interface Listener {
        void onEvent();
    }

    public static class ListenerEntry {
        public Listener listener;
    }
}
