// Stand-in for an unidentified widget library's focusable control (app.widget.FocusControl).
package app.widget;

public class FocusControl {
    public boolean hasFocus;
    public boolean pressed;

    public void updateBackground() {
    }

    public void showOverlay(boolean show) {
    }
}
