/*
 * Binds movie entries from a Realm-backed collection into poster cards, using a grid or list
 * layout chosen at construction. Each bind fills in the name, rating, favourite icon, progress bar
 * and images. It then attaches click, focus and long-click listeners that carry the adapter,
 * position and model. The card at selectedPosition is drawn at full size with a dark title on the
 * selected background and reports itself through listener.onMovieSelected, while every other card
 * is shrunk to 95 percent.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.views.ViewInflater;
import app.images.ImageLoader;

import com.fenvozo.livestore.models.MovieModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wolfteuve.R;

public final class MovieGridAdapter extends RealmListAdapter {
    /**
     * Fixed for the adapter's lifetime; onCreateViewHolder reads it to choose item_vod_grid or
     * item_vod.
     */
    public boolean gridMode;
    public Context context;
    /**
     * -1 means no card is selected, so no bind calls onMovieSelected until this value is set.
     */
    public int selectedPosition = -1;
    /**
     * Read without a null check when the selected card is bound, so it must be set before that
     * happens.
     */
    public MovieActionListener listener;

    public interface MovieActionListener {
        void onFavoriteAdded(MovieModel movieModel, int position);
        void onFavoriteRemoved(MovieModel movieModel, int position);
        void onMovieOpened(MovieModel movieModel, int position);
        void onMovieSelected(int position);
    }

    public MovieGridAdapter(Context context, io.realm.u0_2<MovieModel> collection, boolean gridMode) {
        super(collection);
        this.context = context;
        this.gridMode = gridMode;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MovieHolder movieHolder = (MovieHolder) holder;
        // Items come from RealmListAdapter's getItem and are cast to MovieModel.
        final MovieModel movieModel = (MovieModel) getItem(position);
        movieHolder.nameText.setText(movieModel.getName());
        // If reading or setting the rating throws any exception, the card shows "N/A" and the bind
        // carries on.
        try {
            movieHolder.ratingText.setText(movieModel.getRating());
        } catch (Exception unused) {
            movieHolder.ratingText.setText("N/A");
        }
        if (movieModel.isIs_favorite()) {
            movieHolder.favIcon.setVisibility(View.VISIBLE);
        } else {
            movieHolder.favIcon.setVisibility(View.GONE);
        }
        // A progress value of 0 hides the bar; any other value, such as 40, sets the bar to 40 and
        // shows it.
        if (movieModel.getPro() == 0) {
            movieHolder.progressBar.setVisibility(View.GONE);
        } else {
            movieHolder.progressBar.setProgress(movieModel.getPro());
            movieHolder.progressBar.setVisibility(View.VISIBLE);
        }
        // Both the poster view and the logo view go to the image loader together with the stream
        // icon value.
        ImageLoader.loadImage(this.context, movieHolder.vodImage, movieModel.getStream_icon(), movieHolder.logoImage);
        // Kind codes 4, 3 and 2 select this adapter's branch in each shared listener class.
        movieHolder.itemView.setOnClickListener(new EntryClickListener(this, position, movieModel, 4));
        movieHolder.itemView.setOnFocusChangeListener(new HolderFocusListener(this, movieHolder, position, 3));
        movieHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, movieModel, position, 2));
        // The selected card gets the selected background, a black name and full scale, and it is
        // reported to the listener every time it is bound.
        if (this.selectedPosition == position) {
            movieHolder.itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
            movieHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.black));
            movieHolder.nameText.setSelected(true);
            movieHolder.itemView.setScaleX(1.0f);
            movieHolder.itemView.setScaleY(1.0f);
            this.listener.onMovieSelected(position);
            return;
        }
        // Every other card is reset to the normal background, white text and 95 percent scale,
        // because a recycled holder may still show the selected look.
        movieHolder.itemView.setBackgroundResource(R.drawable.item_group_bg);
        movieHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.white));
        movieHolder.itemView.setScaleX(0.95f);
        movieHolder.itemView.setScaleY(0.95f);
    }

    public final class MovieHolder extends RecyclerView.ViewHolder {
        public RoundedImageView logoImage;
        public TextView nameText;
        public TextView ratingText;
        public RoundedImageView vodImage;
        public ImageView favIcon;
        public ProgressBar progressBar;

        public MovieHolder(@NonNull View view) {
            super(view);
            // One holder class serves both layouts, so these ids must exist in item_vod_grid and
            // in item_vod.
            this.vodImage = view.findViewById(R.id.image_vod);
            this.logoImage = view.findViewById(R.id.image_logo);
            this.nameText = view.findViewById(R.id.txt_name);
            this.favIcon = view.findViewById(R.id.image_fav);
            this.progressBar = view.findViewById(R.id.seekBar);
            this.ratingText = view.findViewById(R.id.txt_rating);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (this.gridMode) {
            return new MovieHolder(ViewInflater.inflate(viewGroup, R.layout.item_vod_grid, viewGroup, false));
        }
        return new MovieHolder(ViewInflater.inflate(viewGroup, R.layout.item_vod, viewGroup, false));
    }
}
