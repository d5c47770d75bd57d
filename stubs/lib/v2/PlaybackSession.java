// Stand-in for ExoPlayer's Player position types and listener (readable name v2.PlaybackSession).
package v2;

public interface PlaybackSession {
    class Position {
    }

    interface Listener {
        void onPositionReset();

        void onPositionChanged(Position oldPosition, Position newPosition, int reason);
    }
}
