/*
 * Shows a plain list of strings, one item_group_name row each, reusing
 * CategoryListAdapter.ViewHolder. The list is kept as given by the constructor and copied by
 * setItems, and a null list counts as zero rows. Clicking a row goes through RowClickListener,
 * while focusing a row calls onItemClick directly.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wolfteuve.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class StringListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {
    public List<String> items;
    public Function3<String, Integer, Boolean, Unit> onItemClick;

    public StringListAdapter(List<String> items, Function3<String, Integer, Boolean, Unit> onItemClick) {
        this.items = items;
        this.onItemClick = onItemClick;
    }

    public void setItems(List<String> items) {
        // Copying means later edits to the caller's list do not change the rows until setItems is
        // called again, whereas the constructor keeps the caller's list itself.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CategoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_name, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryListAdapter.ViewHolder holder, int position) {
        String name = items.get(position);
        holder.name.setText(name);
        holder.itemView.setOnClickListener(new RowClickListener(this, position, name, 1));
        // Focus gaining reports the row with FALSE as the third argument; losing focus reports
        // nothing.
        holder.itemView.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                onItemClick.invoke(name, position, Boolean.FALSE);
            }
        });
    }
}
