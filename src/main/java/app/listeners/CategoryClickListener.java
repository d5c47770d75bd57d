/*
 * Handles clicks and focus moves in the category list of CategoryActivity. A confirmed click on a
 * locked category opens the PIN dialog when parental control is on. Any other confirmed click
 * saves the category position and launches the live channel screen through the activity's result
 * launcher. The TV or mobile channel screen is chosen by device type. A focus move only records
 * the focused index on the activity.
 */
package app.listeners;

import android.content.Intent;

import com.fenvozo.livestore.activities.CategoryActivity;
import com.fenvozo.livestore.activities.LiveChannelActivity;
import com.fenvozo.livestore.activities.mobile.LiveChannelMobileActivity;
import com.fenvozo.livestore.models.CategoryModel;

import callbacks.ItemClickListener;
import com.fenvozo.livestore.app.storage.AppConfig;
import kotlin.Unit;

public final class CategoryClickListener implements ItemClickListener<CategoryModel, Integer, Boolean, Unit> {
    public final CategoryActivity activity;

    public CategoryClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(CategoryModel category, Integer index, Boolean selected) {
        // The Boolean tells a confirmed click (true) from a focus move (false). It is unboxed
        // here, so it must not be null.
        if (selected) {
            activity.clickedPosition = index;
            boolean locked = activity.isLockedCategory(category.getName().
                    toLowerCase());
            if (locked && activity.preferenceHelper.isParentControlEnabled()) {
                activity.showPinDialog(category);
            } else {
                activity.preferenceHelper.setCategoryPosition(CategoryActivity.getCategoryPosition(activity, category));

                Intent intent;
                if (AppConfig.isTv(activity)) {
                    intent = new Intent(activity, LiveChannelActivity.class);
                } else {
                    intent = new Intent(activity, LiveChannelMobileActivity.class);
                }
                intent.putExtra("is_full", false);
                activity.activityLauncher.launch(intent);
            }
        } else {
            activity.focusedPosition = index;
        }
    }
}
