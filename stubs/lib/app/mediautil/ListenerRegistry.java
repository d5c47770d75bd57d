// Stand-in for ExoPlayer's ListenerSet.Event and IterationFinishedEvent (readable name app.mediautil.ListenerRegistry).
package app.mediautil;

public class ListenerRegistry {
    public interface Event {
        void invoke(Object listener);
    }

    public interface IterationEndEvent {
        void accept(Object listener, BitFlags flags);
    }
}
