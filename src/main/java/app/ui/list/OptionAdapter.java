/*
 * Shows a list of plain text options as single-choice rows and checks and focuses the row at
 * selectedPosition. A click goes to SelectionClickListener kind 0, which moves selectedPosition,
 * refreshes the old and new rows and calls onSelect with the position and true. Focus changes go
 * to ChoiceFocusListener kind 0, which highlights the row.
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

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OptionAdapter extends RecyclerView.Adapter {
    public List<String> options;
    public int selectedPosition;
    public Function2<Integer, Boolean, Unit> onSelect;

    public OptionAdapter(List<String> options, int selectedPosition, Function2<Integer, Boolean, Unit> onSelect) {
        this.options = options;
        this.selectedPosition = selectedPosition;
        this.onSelect = onSelect;
    }

    @Override
    public int getItemCount() {
        // A null options list gives zero rows.
        if (options == null) {
            return 0;
        }
        return options.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        OptionHolder optionHolder = (OptionHolder) holder;
        optionHolder.checkedText.setText(this.options.get(position));
        // Only the selected row requests focus, so after SelectionClickListener refreshes the
        // rows, focus lands on the newly chosen option.
        if (this.selectedPosition == position) {
            optionHolder.checkedText.setChecked(true);
            optionHolder.itemView.requestFocus();
        } else {
            optionHolder.checkedText.setChecked(false);
        }
        optionHolder.itemView.setOnClickListener(new SelectionClickListener(this, position, 0));
        optionHolder.itemView.setOnFocusChangeListener(new ChoiceFocusListener(optionHolder, 0));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Uses the item_hide_category layout, where txt_name is a CheckedTextView.
        return new OptionHolder(ViewInflater.inflate(viewGroup, R.layout.item_hide_category, viewGroup, false));
    }

    public final class OptionHolder extends RecyclerView.ViewHolder {
        public CheckedTextView checkedText;

        public OptionHolder(@NonNull View view) {
            super(view);
            this.checkedText = view.findViewById(R.id.txt_name);
        }
    }
}
