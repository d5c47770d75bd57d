// Stand-in for an ExoPlayer UI control view with a click handler (readable name media.ControlPanel).
package media;

import android.view.View;

public class ControlPanel {
    public static void handleClick(ControlPanel panel, View view) {
    }
}
