/*
 * Keeps a read-only dropdown's trailing icon out of the accessibility tree while touch exploration
 * is on, reacting to AccessibilityManager state changes through the wrapped callback's
 * DropdownDelegate. equals and hashCode defer to that callback, so two wrappers of the same
 * callback compare equal when registered or removed.
 */
package ui.input;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import com.google.android.material.internal.CheckableImageButton;

import common.Helpers;
import listeners.DropdownTouchListener;
import textfield.DropdownDelegate;
import view.ViewSupport;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final TouchExplorationCallback listener;

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // The callback must be a DropdownTouchListener whose delegate is a DropdownDelegate, or
        // the cast fails.
        DropdownDelegate delegate = (DropdownDelegate) ((DropdownTouchListener) this.listener).delegate;

        AutoCompleteTextView autoCompleteTextView = delegate.autoCompleteView;
        // Nothing changes when there is no text view or when it is editable; only non-editable
        // dropdowns are updated.
        if (autoCompleteTextView == null || Helpers.isEditable(autoCompleteTextView)) {
            return;
        }

        CheckableImageButton trailingIconView = delegate.endIconView;
        // Enabled marks the icon IMPORTANT_FOR_ACCESSIBILITY_NO, and disabled restores YES.
        int importance = enabled ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES;
        ViewSupport.impl.setImportantForAccessibility(trailingIconView, importance);
    }

    public TouchExplorationListener(TouchExplorationCallback listener) {
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TouchExplorationListener)) {
            return false;
        }
        TouchExplorationListener other = (TouchExplorationListener) o;
        return listener.equals(other.listener);
    }

    @Override
    public final int hashCode() {
        return listener.hashCode();
    }
}
