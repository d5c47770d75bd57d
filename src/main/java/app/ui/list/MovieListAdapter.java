/*
 * Adapter for movie rows showing name, rating and poster. Posters load through ImageLoader, which
 * shows the logo view instead when the icon URL is empty. The row at selectedPosition is marked
 * selected, and clicks go to an ItemClickListener of kind 4. A null list counts as empty.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.MovieModel;
import com.wolfteuve.R;

import java.util.List;

import app.images.ImageLoader;
import app.views.ViewInflater;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.ViewHolder> {
    public Context context;
    public List<MovieModel> movies;
    /**
     * -1 means no row is selected; the constructor leaves it there, so at first no row is
     * highlighted.
     */
    public int selectedPosition = -1;
    public Function2<MovieModel, Integer, Unit> listener;

    public MovieListAdapter(Context context, List<MovieModel> movies, Function2<MovieModel, Integer, Unit> listener) {
        this.context = context;
        this.movies = movies;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.item_home_vod, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MovieModel movie = movies.get(position);
        holder.nameText.setText(movie.getName());
        holder.ratingText.setText(movie.getRating());
        // Called on every bind, so a recycled row's image and logo visibility are reset for this
        // movie.
        ImageLoader.loadImage(context, holder.image, movie.getStream_icon(), holder.logo);
        // Reset on each bind because holders are recycled.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new ItemClickListener(this, movie, position, 4));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, ratingText;
        public ImageView image, logo;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txt_name);
            ratingText = view.findViewById(R.id.txt_rating);
            image = view.findViewById(R.id.image_channel);
            logo = view.findViewById(R.id.image_logo);
        }
    }
}
