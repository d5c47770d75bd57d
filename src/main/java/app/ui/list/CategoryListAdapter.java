/*
 * RecyclerView adapter that shows category names in rows and highlights the row at
 * selectedPosition. Each row's click goes to a RowClickListener built with kind 4, this adapter,
 * the position and the category. selectedPosition starts at -1, so no row is marked until it is
 * set.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.CategoryModel;
import com.wolfteuve.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {
    public List<CategoryModel> categories;
    public Function3<CategoryModel, Integer, Boolean, Unit> onItemClick;
    public int selectedPosition = -1;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_name);
        }
    }

    public CategoryListAdapter(List<CategoryModel> categories, Function3<CategoryModel, Integer, Boolean, Unit> onItemClick) {
        this.categories = categories;
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than throwing.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_name, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryModel category = categories.get(position);
        holder.name.setText(category.getName());
        // selectedPosition is only read here, so whoever changes it must notify the adapter for
        // the highlight to move.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new RowClickListener(this, position, category, 4));
    }
}
