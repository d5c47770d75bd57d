/*
 * Filters CategoryActivity's categories as the user types in the search box. Only afterTextChanged
 * does work: an empty query restores the normal display at selectedPosition, and any other query
 * builds a case-insensitive substring match over activity.categories, wraps it in a fresh adapter
 * chosen by the current content type, and installs it on categoryRecyclerView.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.activities.CategoryActivity;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.CategoryModel;

import java.util.ArrayList;

import app.ui.list.CategoryAdapter;
import app.ui.list.LiveCategoryAdapter;
import app.util.ContentTypes;

public final class CategorySearchWatcher implements TextWatcher {
    public final CategoryActivity activity;

    public CategorySearchWatcher(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String query = editable.toString();
        // Clearing the box goes back through showCategories instead of building an adapter over
        // every category.
        if (query.isEmpty()) {
            activity.showCategories(activity.selectedPosition);
        } else {
            ArrayList<CategoryModel> list = new ArrayList<>();
            for (CategoryModel model : activity.categories) {
                // Both sides are lowercased, so typing "Sport" matches a category named "SPORTS
                // HD".
                if (model.getName().toLowerCase().contains(query.toLowerCase())) {
                    list.add(model);
                }
            }
            // 1 = movie categories, 2 = series categories, anything else = live categories
            int type = ContentTypes.ordinal(LTVApp.contentType);
            // A new adapter is created for each change; the movie and series adapters get
            // listeners that map a clicked model back to its full-list position, while the live
            // adapter also receives the current selectedPosition.
            RecyclerView.Adapter adapter = type != 1
                    ? type != 2 ? new LiveCategoryAdapter(activity, list, activity.preferenceHelper.isM3u(), true,
                            activity.selectedPosition, new CategoryClickListener(activity))
                    : new CategoryAdapter(activity, list, 0, true, activity.preferenceHelper.isM3u(), false,
                            new CategorySeriesClickListener(activity))
                    : new CategoryAdapter(activity, list, 0, true, activity.preferenceHelper.isM3u(), true,
                            new CategoryMovieClickListener(activity));
            activity.categoryRecyclerView.setAdapter(adapter);
        }
    }
}
