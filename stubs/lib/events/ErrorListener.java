// Stand-in for ExoPlayer's EventDispatcher error event (readable name events.ErrorListener).
package events;

public interface ErrorListener {
    void reportError(Object listener);
}
