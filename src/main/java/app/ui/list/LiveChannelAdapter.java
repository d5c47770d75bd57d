/*
 * Shows live channels with a number, a name, favourite and lock markers, and a yellow name for the
 * selected row. Taps go to an ItemClickListener and focus to a LiveFocusListener, both with kind
 * 2. A long press calls the listener directly with FALSE and TRUE as its two flags. setChannels
 * swaps the whole list, while setSelectedPosition redraws only the two rows involved.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.EPGChannel;
import com.wolfteuve.R;

import java.util.List;

import app.views.ViewInflater;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class LiveChannelAdapter extends RecyclerView.Adapter<LiveChannelAdapter.ViewHolder> {
    public Context context;
    public List<EPGChannel> channels;
    public int selectedPosition;
    public Function4<EPGChannel, Integer, Boolean, Boolean, Unit> listener;

    public LiveChannelAdapter(Context context, List<EPGChannel> channels, int selectedPosition, Function4 listener) {
        this.context = context;
        this.channels = channels;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.item_live_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EPGChannel channel = channels.get(position);
        holder.number.setText(channel.getNum());
        holder.name.setText(channel.getName());
        holder.name.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.yellow : R.color.white));
        // Both markers are set on every bind because recycled rows would otherwise keep the
        // previous channel's visibility.
        holder.favorite.setVisibility(channel.is_favorite() ? View.VISIBLE : View.GONE);
        holder.lock.setVisibility(channel.is_locked() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnFocusChangeListener(new LiveFocusListener(this, holder, channel, position, 2));
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, channel, 2));
        holder.itemView.setOnLongClickListener(view -> {
            listener.invoke(channel, position, Boolean.FALSE, Boolean.TRUE);
            // Returning true consumes the long press, so the ordinary click does not also fire.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    /**
     * Replaces the list and the selection together and redraws everything, since positions in the
     * old list do not carry over.
     */
    public void setChannels(List<EPGChannel> channels, int selectedPosition) {
        this.channels = channels;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // The bounds checks skip -1 or a position past the end; for example, moving from -1 to 3
        // redraws only row 3.
        if (previous >= 0 && previous < getItemCount()) notifyItemChanged(previous);
        if (position >= 0 && position < getItemCount()) notifyItemChanged(position);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView number, name;
        public ImageView favorite, lock;

        public ViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.txt_num);
            name = view.findViewById(R.id.txt_name);
            favorite = view.findViewById(R.id.image_fav);
            lock = view.findViewById(R.id.image_lock);
        }
    }
}
