/*
 * Shows a single-choice list of language names taken from LanguageModel objects. The row at
 * selectedPosition is checked and receives focus when it is bound. Clicks go to a
 * PositionClickListener with kind 1, and focus changes go to a ListFocusListener with kind 0;
 * selectedPosition and onSelect are public for those listeners. Rows use the item_hide_category
 * layout.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.views.ViewInflater;

import com.fenvozo.livestore.models.LanguageModel;
import com.wolfteuve.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LanguageAdapter extends RecyclerView.Adapter {
    public List<LanguageModel> languages;
    public Function2<Integer, Boolean, Unit> onSelect;
    /**
     * Index of the checked row; any value outside 0 to size-1 leaves every row unchecked.
     */
    public int selectedPosition;

    public LanguageAdapter(List<LanguageModel> languages, int selectedPosition, Function2<Integer, Boolean, Unit> onSelect) {
        this.languages = languages;
        this.selectedPosition = selectedPosition;
        this.onSelect = onSelect;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        if (languages == null) {
            return 0;
        }
        return languages.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LanguageHolder languageHolder = (LanguageHolder) holder;
        languageHolder.checkedText.setText(this.languages.get(position).getName());
        // Each bind sets the check mark from selectedPosition, so after a redraw only the selected
        // row stays checked.
        languageHolder.checkedText.setChecked(this.selectedPosition == position);
        languageHolder.itemView.setOnClickListener(new PositionClickListener(this, position, 1));
        languageHolder.itemView.setOnFocusChangeListener(new ListFocusListener(languageHolder, 0));
        // Requesting focus while binding moves D-pad focus to the selected language; for example,
        // selectedPosition 3 focuses the fourth row when that row is bound.
        if (this.selectedPosition == position) {
            languageHolder.itemView.requestFocus();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // This is the hide-category row layout, so txt_name is a CheckedTextView here too.
        return new LanguageHolder(ViewInflater.inflate(viewGroup, R.layout.item_hide_category, viewGroup, false));
    }

    public final class LanguageHolder extends RecyclerView.ViewHolder {
        public CheckedTextView checkedText;

        public LanguageHolder(@NonNull View view) {
            super(view);
            this.checkedText = view.findViewById(R.id.txt_name);
        }
    }
}
