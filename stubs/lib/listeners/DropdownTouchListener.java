// Stand-in for material's DropdownMenuEndIconDelegate touch-exploration listener (listeners.DropdownTouchListener).
package listeners;

import ui.input.TouchExplorationCallback;

public class DropdownTouchListener implements TouchExplorationCallback {
    public Object delegate;
}
