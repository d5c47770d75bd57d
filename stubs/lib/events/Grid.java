// Stand-in for an ExoPlayer listener notified with a cell and a reason (readable name events.Grid).
package events;

public interface Grid {
    void dispatch(Cell cell, int reason);

    class Cell {
    }
}
