/*
 * Binds a list of EPG channels into rows inflated from the home VOD item layout, showing each
 * channel's name and icon with the rating label hidden. Each bound row gets a focus listener built
 * with kind 2 and a click handler that passes the channel and its position to the listener
 * function with TRUE.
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

import app.images.ImageLoader;
import app.views.ViewInflater;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SearchChannelAdapter extends RecyclerView.Adapter<SearchChannelAdapter.ViewHolder> {
    public Context context;
    public List<EPGChannel> items;
    public Function3<EPGChannel, Integer, Boolean, Unit> listener;

    public SearchChannelAdapter(Context context, List<EPGChannel> items, Function3<EPGChannel, Integer, Boolean, Unit> listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.item_home_vod, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EPGChannel channel = items.get(position);
        holder.nameText.setText(channel.getName());
        // The reused layout has a rating field that channels do not fill, so it is hidden on every
        // bind.
        holder.ratingText.setVisibility(View.GONE);
        ImageLoader.loadImage(context, holder.channelImage, channel.getStream_icon(), holder.logoImage);
        // Listeners are replaced on each bind, so a recycled holder reports its current channel
        // and position, not the one it first showed.
        holder.itemView.setOnFocusChangeListener(new FocusListener(this, channel, position, holder, 2));
        holder.itemView.setOnClickListener(view -> listener.invoke(channel, position, Boolean.TRUE));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, ratingText;
        public ImageView channelImage, logoImage;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txt_name);
            ratingText = view.findViewById(R.id.txt_rating);
            channelImage = view.findViewById(R.id.image_channel);
            logoImage = view.findViewById(R.id.image_logo);
        }
    }
}
