/*
 * Binds series tiles in the same layout as movie tiles, showing name, rating and poster. Focus
 * goes to the shared FocusListener with kind 3, which reports the series to listener with FALSE
 * and swaps the row backgrounds. Clicks go to ContentClickListener, and touch goes to
 * ItemTouchListener.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;
import app.images.ImageLoader;
import kotlin.Unit;
import app.views.ViewInflater;

import com.fenvozo.livestore.models.SeriesModel;
import com.wolfteuve.R;

import java.util.List;

public final class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.ViewHolder> {
    public List<SeriesModel> items;
    public Context context;
    public Function3<SeriesModel, Integer, Boolean, Unit> listener;

    public SeriesAdapter(Context context, List<SeriesModel> items, Function3<SeriesModel, Integer, Boolean, Unit> listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_home_vod, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SeriesModel item = items.get(position);

        holder.nameText.setText(item.getName());
        // Any exception while reading, converting or setting the rating shows "N/A" instead.
        try {
            holder.ratingText.setText(String.valueOf(item.getRating()));
        } catch (Exception e) {
            holder.ratingText.setText("N/A");

        }

        ImageLoader.loadImage(context, holder.channelImage, item.getStream_icon(), holder.logoImage);

        // Kind 3 selects FocusListener's series case, which casts the owner back to SeriesAdapter.
        holder.itemView.setOnFocusChangeListener(new FocusListener(this, item, position, holder, 3));

        holder.itemView.setOnClickListener(new ContentClickListener(this, item, position, 5));

        // Kind 1, with the holder, item and position from this bind, is handed to the touch
        // listener.
        holder.itemView.setOnTouchListener(new ItemTouchListener(this, holder, item, position, 1));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView channelImage;
        public ImageView logoImage;
        public TextView ratingText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_name);
            channelImage = itemView.findViewById(R.id.image_channel);
            logoImage = itemView.findViewById(R.id.image_logo);
            ratingText = itemView.findViewById(R.id.txt_rating);
        }
    }

}
