/*
 * Container for an empty Listener interface that declares no methods.
 */
package app.tvui;

public final class TvDialog {
    public interface Listener {
    }
}
