package ui.input;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import com.google.android.material.internal.CheckableImageButton;

import common.Helpers;
import listeners.DropdownTouchListener;
import textfield.DropdownDelegate;
import view.ViewAnimation;
import view.ViewSupport;

import java.util.WeakHashMap;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final TouchExplorationCallback listener;

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        DropdownDelegate delegate = (DropdownDelegate) ((DropdownTouchListener) this.listener).delegate;

        AutoCompleteTextView autoCompleteTextView = delegate.autoCompleteView;
        if (autoCompleteTextView == null || Helpers.isEditable(autoCompleteTextView)) {
            return;
        }

        CheckableImageButton trailingIconView = delegate.endIconView;
        // 2: not important for accessibility, 1: important for accessibility
        int importance = enabled ? 2 : 1;
        WeakHashMap<View, ViewAnimation> animations = ViewSupport.animations;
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
