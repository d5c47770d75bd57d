/*
 * Binds category rows for a list or a grid, showing each category's name and a count of its movies
 * or series. The count is queried from PlaybackPositionStore each time a row is bound. gridMode
 * chooses both the row layout and the count format, and showMovies chooses which query runs. Focus
 * goes to the shared FocusListener with kind 4, which reports it through listener, and clicks go
 * to ContentClickListener. The row at selectedPosition is drawn in yellow and every other row in
 * white.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import kotlin.Unit;
import app.views.ViewInflater;

import com.fenvozo.livestore.models.CategoryModel;
import com.wolfteuve.R;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * Index of the row drawn in yellow by onBindViewHolder; changing it shows only after the
     * affected rows are rebound.
     */
    public int selectedPosition;

    public List<CategoryModel> categories;
    public Context context;
    public boolean gridMode;
    public boolean isM3u;
    public boolean showMovies;
    /**
     * Receives the category, its position and a flag; FocusListener passes FALSE when a row gains
     * focus.
     */
    public Function3<CategoryModel, Integer, Boolean, Unit> listener;

    public CategoryAdapter(Context context, List<CategoryModel> categories, int selectedPosition, boolean gridMode,
                           boolean isM3u, boolean showMovies, Function3<CategoryModel, Integer, Boolean, Unit> listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
        this.gridMode = gridMode;
        this.showMovies = showMovies;
        this.isM3u = isM3u;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // gridMode is read only when a holder is created, so changing it later affects only
        // holders created afterwards.
        return this.gridMode ? new ViewHolder(ViewInflater.inflate(parent, R.layout.item_live_category_grid, parent, false)) :
                new ViewHolder(ViewInflater.inflate(parent, R.layout.item_live_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CategoryModel item = this.categories.get(position);
        holder.nameText.setText(item.getName());

        // The query runs on every bind with an empty string and 0, so the count reflects the store
        // at the moment the row is shown; 12 matches read "12" in a list row and "12 movies" or
        // "12 series" in a grid row.
        io.realm.z_2 results;
        if (showMovies) {
            results = PlaybackPositionStore.getInstance().getMoviesByCategory(item, "", this.isM3u, 0);
            if (!this.gridMode) {
                holder.countText.setText("" + results.size());
            } else {
                holder.countText.setText(results.size() + " movies");
            }
        } else {
            results = PlaybackPositionStore.getInstance().getSeries(item, "", this.isM3u, 0);
            if (!this.gridMode) {
                holder.countText.setText("" + results.size());
            } else {
                holder.countText.setText(results.size() + " series");
            }
        }

        // FocusListener has no case for kind 4, so this lands in its default branch, which casts
        // the owner back to CategoryAdapter.
        holder.itemView.setOnFocusChangeListener(new FocusListener(this, item, position, holder, 4));

        holder.itemView.setOnClickListener(new ContentClickListener(this, position, item, 6));

        // Both text colors are set in either branch because a recycled holder keeps the colors of
        // the row it last showed.
        if (this.selectedPosition == position) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.yellow));
            holder.countText.setTextColor(context.getResources().getColor(R.color.yellow));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
            holder.countText.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return categories == null ? 0 : categories.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView countText;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txt_name);
            countText = view.findViewById(R.id.txt_count);
        }
    }

}
