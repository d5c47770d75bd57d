/*
 * Binds series entries from a Realm-backed collection into cards, using the grid or list layout
 * fixed at construction. Each bind fills in the name, rating, favourite icon and images, then
 * attaches a ModelClickListener, a HolderFocusListener and a SeriesLongClickListener that toggles
 * favourites. The card at selectedPosition is drawn at full size with a dark, selected title and
 * reported through listener.onSeriesSelected. Every other card is reset to 95 percent scale with a
 * white, unselected title.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.views.ViewInflater;
import app.images.ImageLoader;

import com.fenvozo.livestore.models.SeriesModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wolfteuve.R;

public final class SeriesGridAdapter extends RealmListAdapter {
    public boolean gridMode;
    public Context context;
    /**
     * -1 means no card is selected, so no bind calls onSeriesSelected until this value is set.
     */
    public int selectedPosition = -1;
    /**
     * Must be set before the selected card is bound and before any long click, because both read
     * it without a null check.
     */
    public SeriesActionListener listener;

    public interface SeriesActionListener {
        void onFavoriteAdded(SeriesModel seriesModel, int position);
        void onFavoriteRemoved(SeriesModel seriesModel, int position);
        void onSeriesOpened(SeriesModel seriesModel);
        void onSeriesSelected(int position);
    }

    public SeriesGridAdapter(Context context, io.realm.u0_2<SeriesModel> collection, boolean gridMode) {
        super(collection);
        this.context = context;
        this.gridMode = gridMode;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SeriesHolder seriesHolder = (SeriesHolder) holder;
        SeriesModel seriesModel = (SeriesModel) getItem(position);
        seriesHolder.nameText.setText(seriesModel.getName());
        try {
            // The rating is turned into text with String.valueOf; if any exception is thrown here,
            // the card shows "N/A".
            seriesHolder.ratingText.setText(String.valueOf(seriesModel.getRating()));
        } catch (Exception unused) {
            seriesHolder.ratingText.setText("N/A");
        }
        if (seriesModel.isIs_favorite()) {
            seriesHolder.favIcon.setVisibility(View.VISIBLE);
        } else {
            seriesHolder.favIcon.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(this.context, seriesHolder.vodImage, seriesModel.getStream_icon(), seriesHolder.logoImage);
        // Kind codes 7 and 2 select this adapter's branch in the shared click and focus listener
        // classes.
        seriesHolder.itemView.setOnClickListener(new ModelClickListener(this, position, seriesModel, 7));
        seriesHolder.itemView.setOnFocusChangeListener(new HolderFocusListener(this, seriesHolder, position, 2));
        seriesHolder.itemView.setOnLongClickListener(new SeriesLongClickListener(this, seriesModel, position));
        // Every bind of the selected card calls onSeriesSelected, so rebinding it, for example
        // after notifyItemChanged, reports the selection again.
        if (this.selectedPosition == position) {
            seriesHolder.itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
            seriesHolder.nameText.setSelected(true);
            seriesHolder.itemView.setScaleX(1.0f);
            seriesHolder.itemView.setScaleY(1.0f);
            seriesHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.black));
            this.listener.onSeriesSelected(position);
            return;
        }
        // The full non-selected state is written because a recycled holder may last have shown the
        // selected card.
        seriesHolder.itemView.setBackgroundResource(R.drawable.item_group_bg);
        seriesHolder.itemView.setScaleX(0.95f);
        seriesHolder.itemView.setScaleY(0.95f);
        seriesHolder.nameText.setSelected(false);
        seriesHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.white));
    }

    public final class SeriesHolder extends RecyclerView.ViewHolder {
        public RoundedImageView logoImage;
        public TextView nameText;
        public TextView ratingText;
        public RoundedImageView vodImage;
        public ImageView favIcon;

        public SeriesHolder(@NonNull View view) {
            super(view);
            // These ids must exist in both item_vod_grid and item_vod.
            this.vodImage = view.findViewById(R.id.image_vod);
            this.logoImage = view.findViewById(R.id.image_logo);
            this.nameText = view.findViewById(R.id.txt_name);
            this.favIcon = view.findViewById(R.id.image_fav);
            this.ratingText = view.findViewById(R.id.txt_rating);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (this.gridMode) {
            return new SeriesHolder(ViewInflater.inflate(viewGroup, R.layout.item_vod_grid, viewGroup, false));
        }
        return new SeriesHolder(ViewInflater.inflate(viewGroup, R.layout.item_vod, viewGroup, false));
    }
}
