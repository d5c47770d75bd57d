/*
 * Lists season names, draws the selected season in yellow and gives the focused row a background.
 * updateState is the shared drawing step: bind calls it with the row's current focus, and
 * SeasonFocusListener receives the adapter and holder to handle later focus changes. When a row
 * has focus, updateState also reports that season to listener with false. setSelectedPosition
 * moves the yellow highlight by rebinding the old row and the new one.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import app.views.ViewInflater;

import com.fenvozo.livestore.models.Season;
import com.wolfteuve.R;

import java.util.List;

public final class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first season is highlighted before any selection; -1 means none and is
     * skipped when rebinding.
     */
    public int selectedPosition = 0;

    public List<Season> seasons;
    public Context context;
    public Function3<Season, Integer, Boolean, Unit> listener;

    public SeasonAdapter(Context context, List<Season> seasons, Function3<Season, Integer, Boolean, Unit> listener) {
        this.context = context;
        this.seasons = seasons;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.item_season, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Season item = this.seasons.get(position);
        holder.nameText.setText(item.getName());

        holder.itemView.setOnFocusChangeListener(new SeasonFocusListener(this, holder, position, 1));

        // Bind passes the view's live focus state, so a recycled holder that still has focus
        // reports its new season to listener during bind.
        updateState(holder, position, holder.itemView.isFocused());

        holder.itemView.setOnClickListener(new SelectionClickListener(this, position, 2));
    }

    @Override
    public int getItemCount() {
        return seasons == null ? 0 : seasons.size();
    }

    public void setSeasons(List<Season> list) {
        this.seasons = list;
        notifyDataSetChanged();
    }

    /**
     * Both rows are rebound so the old one turns white and the new one yellow; moving from 2 to 5
     * refreshes rows 2 and 5, and equal positions notify the same row twice.
     */
    public void setSelectedPosition(int position) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = position;
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(position);
    }

    /**
     * Background follows focus and text color follows selectedPosition separately, so a row can
     * have focus without being selected, or the reverse.
     */
    public final void updateState(ViewHolder holder, int position, boolean isFocused) {
        if (isFocused) {
            Season item = this.seasons.get(position);
            this.listener.invoke(item, position, false);
            holder.itemView.setBackgroundResource(R.color.item_channel_bg);
        } else {
            holder.itemView.setBackgroundResource(R.color.trans_parent);
        }
        if (position == this.selectedPosition) {
            holder.nameText.setTextColor(this.context.getResources().getColor(R.color.yellow));
        } else {
            holder.nameText.setTextColor(this.context.getResources().getColor(R.color.white));
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txt_name);
        }
    }

}
