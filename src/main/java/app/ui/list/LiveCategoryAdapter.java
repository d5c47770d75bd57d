/*
 * Shows live categories with channel counts and tracks the selected one. A click moves the yellow
 * highlight from the old row to the new, then calls the listener. Counts are computed on each bind
 * from PlaybackPositionStore. The adapter relies on the order LoadingActivity.liveList builds:
 * five fixed rows, then the user's groups, then the server's categories.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.CategoryModel;
import com.wolfteuve.R;

import java.util.List;

import app.views.ViewInflater;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class LiveCategoryAdapter extends RecyclerView.Adapter<LiveCategoryAdapter.ViewHolder> {
    public Context context;
    public List<CategoryModel> categories;
    public boolean isM3u;
    public boolean gridMode;
    public boolean skipNextFocus;
    public int selectedPosition;
    public Function3<CategoryModel, Integer, Boolean, Unit> listener;
    public LocalStore store;

    public LiveCategoryAdapter(Context context, List<CategoryModel> categories, boolean isM3u, boolean gridMode, int selectedPosition, Function3 listener) {
        this.context = context;
        this.categories = categories;
        this.isM3u = isM3u;
        this.gridMode = gridMode;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
        this.store = new LocalStore(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, gridMode ? R.layout.item_live_category_grid : R.layout.item_live_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryModel category = categories.get(position);
        holder.name.setText(category.getName());
        // Position 0, the add-group entry in that order, shows no count.
        holder.count.setText(position == 0 ? "" : String.valueOf(countChannels(category, position)));
        int color = context.getResources().getColor(position == selectedPosition ? R.color.yellow : R.color.white);
        holder.name.setTextColor(color);
        holder.count.setTextColor(color);
        holder.itemView.setOnFocusChangeListener(new LiveFocusListener(this, holder, category, position, 1));
        holder.itemView.setOnClickListener(view -> {
            int previous = selectedPosition;
            selectedPosition = position;
            // Only the old and new rows are rebound, so just those two change colour. The listener
            // runs after the highlight has moved.
            notifyItemChanged(previous);
            notifyItemChanged(position);
            listener.invoke(category, position, Boolean.TRUE);
        });
    }

    private int countChannels(CategoryModel category, int position) {
        int groups = store.getGroupNames().size();
        // Positions 5 to groups + 4 are user groups. With two groups, positions 5 and 6 count the
        // channels whose names that group saved, matched by name.
        if (position > 4 && position < groups + 5) {
            return PlaybackPositionStore.getInstance().getChannelsByNames(store.getGroupChannelNames(category.getName()), "").size();
        }
        // Every other row counts through getChannels with the category itself, an empty search
        // text, the isM3u flag and 0.
        return PlaybackPositionStore.getInstance().getChannels(category, "", isM3u, 0).size();
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return categories == null ? 0 : categories.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name, count;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_name);
            count = view.findViewById(R.id.txt_count);
        }
    }
}
