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
    public final void onTouchExplorationStateChanged(boolean touch_exploration_enable_flag) {
        DropdownDelegate textInputLayout = (DropdownDelegate) ((DropdownTouchListener) this.listener).delegate;

        AutoCompleteTextView autoCompleteTextView = textInputLayout.autoCompleteView;
        if (autoCompleteTextView == null || Helpers.isEditable(autoCompleteTextView)) {
            return;
        }

        CheckableImageButton trailingIconView = textInputLayout.endIconView;
        // 2: not important for accessibility, 1: important for accessibility
        int trailingView_importantForAccessibility = touch_exploration_enable_flag ? 2 : 1;
        WeakHashMap<View, ViewAnimation> animations = ViewSupport.animations;
        ViewSupport.impl.setImportantForAccessibility(trailingIconView, trailingView_importantForAccessibility);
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
