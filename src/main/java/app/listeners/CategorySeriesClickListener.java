/*
 * Reacts to clicks and focus changes in CategoryActivity's series category list. A selection
 * stores selectedPosition, then either opens the PIN dialog for a locked category while parental
 * control is on, or launches SeriesSecondActivity through the activity's result launcher. A
 * focus-only event just records focusedPosition.
 */
package app.listeners;

import android.content.Intent;

import com.fenvozo.livestore.activities.CategoryActivity;
import com.fenvozo.livestore.activities.SeriesSecondActivity;
import com.fenvozo.livestore.models.CategoryModel;

import callbacks.ItemClickListener;
import kotlin.Unit;

public final class CategorySeriesClickListener implements ItemClickListener<CategoryModel, Integer, Boolean, Unit> {
    public final CategoryActivity activity;

    public CategorySeriesClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(CategoryModel categoryModel, Integer selectedItem, Boolean selected) {
        if (selected) {
            activity.selectedPosition = selectedItem;
            // The lock lookup uses the lowercased name, so case differences in category names do
            // not bypass it.
            if (activity.isLockedCategory(categoryModel.getName().toLowerCase())
                    && activity.preferenceHelper.isParentControlEnabled()) {
                activity.showPinDialog(categoryModel);
            } else {
                Intent goIntent = new Intent(activity, SeriesSecondActivity.class);
                goIntent.putExtra("category_pos",
                        CategoryActivity.getCategoryPosition(activity, categoryModel));
                activity.activityLauncher.launch(goIntent);
            }
        } else {
            activity.focusedPosition = selectedItem;
        }
    }
}
