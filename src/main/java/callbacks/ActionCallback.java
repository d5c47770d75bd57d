/*
 * Implements HomeActionFragment.Listener, holding only the target object given at construction.
 */
package callbacks;

import tvui.HomeActionFragment;

public final class ActionCallback implements HomeActionFragment.Listener {
    public final Object target;

    public ActionCallback(Object target) {
        this.target = target;
    }
}
