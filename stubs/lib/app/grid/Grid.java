// Stand-in for an ExoPlayer listener notified without arguments (readable name app.grid.Grid).
package app.grid;

public interface Grid {
    void refresh();
}
