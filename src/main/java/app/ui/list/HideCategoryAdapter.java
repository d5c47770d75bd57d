/*
 * Lists category names as checkable rows; names and checked are parallel arrays indexed by
 * position. Clicks go to a ClickListener with kind 0, which holds the toggle logic and the
 * onToggle callback. Focus changes go to FocusHighlightListener kind 0 for the highlight.
 * setAllChecked sets every row to the same state and redraws the whole list.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.views.ViewInflater;

import com.wolfteuve.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HideCategoryAdapter extends RecyclerView.Adapter {
    public String[] names;
    /**
     * Must be at least as long as names, because binding reads checked[position] for each name
     * position.
     */
    public boolean[] checked;
    public Function2<Integer, Boolean, Unit> onToggle;

    public HideCategoryAdapter(String[] names, boolean[] checked, Function2<Integer, Boolean, Unit> onToggle) {
        this.names = names;
        this.checked = checked;
        this.onToggle = onToggle;
    }

    @Override
    public int getItemCount() {
        // names is read without a null check, so it must be non-null before the list is shown.
        return this.names.length;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        categoryHolder.checkedText.setText(this.names[position]);
        // Every bind sets the check state explicitly, so a recycled row takes the current value
        // from the array.
        categoryHolder.checkedText.setChecked(this.checked[position]);
        categoryHolder.itemView.setOnClickListener(new ClickListener(this, position, 0));
        categoryHolder.itemView.setOnFocusChangeListener(new FocusHighlightListener(categoryHolder, 0));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CategoryHolder(ViewInflater.inflate(viewGroup, R.layout.item_hide_category, viewGroup, false));
    }

    public final class CategoryHolder extends RecyclerView.ViewHolder {
        public CheckedTextView checkedText;

        public CategoryHolder(@NonNull View view) {
            super(view);
            this.checkedText = view.findViewById(R.id.txt_name);
        }
    }

    public final void setAllChecked(boolean checked) {
        // The loop runs to names.length, so a shorter checked array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < this.names.length; i++) {
            this.checked[i] = checked;
        }
        // Every row may have changed, so the whole data set is refreshed.
        notifyDataSetChanged();
    }
}
