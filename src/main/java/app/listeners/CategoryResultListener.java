/*
 * Serves CategoryActivity both as a raw click listener for the category list and as the callback
 * for activities started through its launcher. Clicks follow the same lock-check-then-launch path
 * as the typed category listeners, but pass the adapter position straight through and leave
 * selectedPosition unchanged. Returned results carry an is_changed value that either switches the
 * global LTVApp.contentType and rebuilds the category list, finishes the activity for home, or is
 * ignored.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fenvozo.livestore.activities.CategoryActivity;
import com.fenvozo.livestore.activities.MovieSecondActivity;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.CategoryModel;

import callbacks.ItemClickListener;

public final class CategoryResultListener implements ItemClickListener, ActivityResultCallback {
    public final CategoryActivity activity;

    public CategoryResultListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object modelObject, Object positionObject, Object selectedObject) {
        // The raw interfaces hand over plain Objects, so each argument is cast to the types the
        // adapter supplies.
        CategoryModel model = (CategoryModel) modelObject;
        Integer position = (Integer) positionObject;
        Boolean selected = (Boolean) selectedObject;
        if (selected) {
            if (activity.isLockedCategory(model.getName().toLowerCase())
                    && activity.preferenceHelper.isParentControlEnabled()) {
                activity.showPinDialog(model);
            } else {
                Intent intent = new Intent(activity, MovieSecondActivity.class);
                intent.putExtra("category_pos", position);
                activity.activityLauncher.launch(intent);
            }
        } else {
            activity.focusedPosition = position;
        }
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        // Cancelled results and results without data leave the screen as it is.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String changed = data.getStringExtra("is_changed").toLowerCase();
                // Defaults to 3, which series keeps; live and add_group give 1, movie gives 2,
                // home finishes the activity, and any other value returns without touching
                // contentType or the list.
                int type = 3;
                switch (changed) {
                    case "series":
                        break;
                    case "home":
                        activity.finish();
                        return;
                    case "live":
                    case "add_group":
                        type = 1;
                        break;
                    case "movie":
                        type = 2;
                        break;
                    default:
                        return;
                }
                // The new type is stored globally before the categories are reloaded, and the
                // rebuilt list is shown starting at index 0.
                LTVApp.contentType = type;
                activity.loadCategories();
                activity.showCategories(0);
            }
        }
    }
}
