/*
 * Binds movie tiles with name, rating and a poster loaded through ImageLoader, and attaches three
 * listeners to each row. Focus goes to ItemFocusListener with kind 2 and clicks to
 * ItemClickListener with kind 3. Touch goes to MovieTouchListener, which highlights the row on
 * press and calls listener with TRUE on release.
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

import com.fenvozo.livestore.models.MovieModel;
import com.wolfteuve.R;

import java.util.List;

public final class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.ViewHolder> {

    public List<MovieModel> movies;
    public Context context;
    public Function3<MovieModel, Integer, Boolean, Unit> listener;

    public MovieAdapter(Context context, List<MovieModel> movies, Function3<MovieModel, Integer, Boolean, Unit> listener) {
        this.context = context;
        this.movies = movies;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.item_home_vod, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MovieModel item = this.movies.get(position);

        holder.nameText.setText(item.getName());
        // Any exception while reading or setting the rating shows "N/A" instead of breaking the
        // bind.
        try {
            holder.ratingText.setText(item.getRating());
        } catch (Exception e) {
            holder.ratingText.setText("N/A");
        }

        ImageLoader.loadImage(this.context, holder.channelImage, item.getStream_icon(), holder.logoImage);

        // Each bind creates new listeners that hold this item and position, replacing those left
        // by the holder's previous row.
        holder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, item, position, holder, 2));

        holder.itemView.setOnClickListener(new ItemClickListener(this, item, position, 3));

        // The touch listener holds the holder and position so it can repaint this row and report
        // its movie.
        holder.itemView.setOnTouchListener(new MovieTouchListener(this, holder, item, position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return movies == null ? 0 : movies.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView channelImage;
        public ImageView logoImage;
        public TextView ratingText;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txt_name);
            channelImage = view.findViewById(R.id.image_channel);
            logoImage = view.findViewById(R.id.image_logo);
            ratingText = view.findViewById(R.id.txt_rating);
        }
    }

}
