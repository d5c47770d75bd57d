// Stand-in for ExoPlayer's ListenerSet.Event and IterationFinishedEvent (minified v4.q_2).
package v4;

public class q_2 {
    public interface a_2 {
        void invoke(Object listener);
    }

    public interface b_2 {
        void c(Object listener, j_2 flags);
    }
}
