/*
 * RecyclerView adapter for catch-up date rows, each showing a name and a day of week, with the row
 * at selectedPosition highlighted. Clicks are handed to an ItemClickListener of kind 1. Gaining
 * focus calls the listener with the model, position and false. A null item list counts as empty.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.CatchupModel;
import com.wolfteuve.R;

import java.util.List;

import app.views.ViewInflater;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class CatchupListAdapter extends RecyclerView.Adapter<CatchupListAdapter.ViewHolder> {
    public Context context;
    public List<CatchupModel> items;
    /**
     * Index of the highlighted row; it is set at construction and compared on every bind.
     */
    public int selectedPosition;
    public Function3<CatchupModel, Integer, Boolean, Unit> listener;

    public CatchupListAdapter(Context context, List<CatchupModel> items, int selectedPosition,
                              Function3<CatchupModel, Integer, Boolean, Unit> listener) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.item_catchup_date, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CatchupModel model = items.get(position);
        holder.nameText.setText(model.getName());
        holder.dayText.setText(model.getDayofweek());
        // Set on every bind because holders are recycled, so a reused view cannot keep an old
        // highlight.
        holder.itemView.setSelected(position == selectedPosition);
        // A new listener on each bind captures this row's model and position.
        holder.itemView.setOnClickListener(new ItemClickListener(this, model, position, 1));
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> {
            // Losing focus is ignored; only gaining focus notifies.
            if (hasFocus) listener.invoke(model, position, Boolean.FALSE);
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, dayText;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txt_name);
            dayText = view.findViewById(R.id.txt_day);
        }
    }
}
