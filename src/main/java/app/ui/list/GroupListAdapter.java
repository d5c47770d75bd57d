/*
 * Adapter for group names that reuses CategoryListAdapter's view holder. Every row interaction
 * (click, long-press, gaining focus, or Menu key-up) goes through select. select moves
 * selectedPosition, redraws the old row, marks the current view and calls the listener with the
 * name, the position and two flags: click is true for a tap, and option is true for a long-press
 * or Menu. setGroups replaces the list and the selection in one step.
 */
package app.ui.list;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wolfteuve.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class GroupListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {
    public List<String> groups;
    public int selectedPosition;
    public Function4<String, Integer, Boolean, Boolean, Unit> listener;

    public GroupListAdapter(List<String> groups, int selectedPosition, Function4<String, Integer, Boolean, Boolean, Unit> listener) {
        this.groups = groups;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the adapter; the full
     * redraw also applies the new selection.
     */
    public void setGroups(List<String> groups, int selectedPosition) {
        this.groups = new ArrayList<>(groups);
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public CategoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_name, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryListAdapter.ViewHolder holder, int position) {
        String name = groups.get(position);
        holder.name.setText(name);
        // Reset on each bind because holders are recycled.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> select(holder, name, position, true, false));
        holder.itemView.setOnLongClickListener(v -> {
            select(holder, name, position, false, true);
            return true;
        });
        holder.itemView.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                select(holder, name, position, false, false);
            }
        });
        // Only Menu key-up opens options, and returning true consumes that event; Menu key-down
        // falls through with false.
        holder.itemView.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
                select(holder, name, position, false, true);
                return true;
            }
            return false;
        });
    }

    /**
     * Example: with the selection at 2, focus landing on row 5 sets selectedPosition to 5, redraws
     * row 2 as unselected, marks row 5's view directly, then calls the listener with (name, 5,
     * false, false).
     */
    private void select(CategoryListAdapter.ViewHolder holder, String name, int position, boolean click, boolean option) {
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous != position) {
            notifyItemChanged(previous);
        }
        // Marks this view directly, so it does not have to wait for a rebind.
        holder.itemView.setSelected(true);
        listener.invoke(name, position, click, option);
    }
}
