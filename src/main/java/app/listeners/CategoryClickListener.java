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
    public void onItemClick(CategoryModel category, Integer index, Boolean nameEnabled) {
        if (nameEnabled) {
            activity.clickedPosition = index;
            boolean isStatusUp = activity.isLockedCategory(category.getName().
                    toLowerCase());
            if (isStatusUp && activity.preferenceHelper.isParentControlEnabled()) {
                activity.showPinDialog(category);
            } else {
                activity.preferenceHelper.setCategoryPosition(CategoryActivity.getCategoryPosition(activity, category));

                Intent liveStream;
                if (AppConfig.isTv(activity)) {
                    liveStream = new Intent(activity, LiveChannelActivity.class);
                } else {
                    liveStream = new Intent(activity, LiveChannelMobileActivity.class);
                }
                liveStream.putExtra("is_full", false);
                activity.activityLauncher.launch(liveStream);
            }
        } else {
            activity.focusedPosition = index;
        }
    }
}
