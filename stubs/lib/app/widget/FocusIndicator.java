// Stand-in for an unidentified widget library's focus indicator (app.widget.FocusIndicator).
package app.widget;

public class FocusIndicator {
    public void applyFocus(boolean focused) {
    }

    public boolean isFocusActive() {
        return false;
    }
}
