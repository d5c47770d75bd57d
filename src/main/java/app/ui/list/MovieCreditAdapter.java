/*
 * Shows movie credits as poster tiles with titles and highlights the tile at selectedPosition.
 * Poster URLs are built by prefixing ApiConfig.imageBaseUrl to each poster path. Focus goes to
 * FocusListener and clicks to a RowClickListener with kind 0, each given this adapter and the
 * row's data.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.MovieCreditModel;
import com.wolfteuve.R;

import java.util.List;

import app.api.ApiConfig;
import app.images.ImageLoader;
import app.views.ViewInflater;

public final class MovieCreditAdapter extends RecyclerView.Adapter<MovieCreditAdapter.ViewHolder> {
    /**
     * Declares no methods, so it only types the listener reference.
     */
    public interface CreditClickListener {
    }

    public Context context;
    public List<MovieCreditModel> credits;
    public int selectedPosition = -1;
    public CreditClickListener listener;

    public MovieCreditAdapter(Context context, List<MovieCreditModel> credits, CreditClickListener listener) {
        this.context = context;
        this.credits = credits;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return credits == null ? 0 : credits.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.item_vod, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MovieCreditModel credit = credits.get(position);
        holder.titleText.setText(credit.getTitle());
        // A null poster path passes null to ImageLoader rather than the bare base URL. The logo
        // view is passed along with the poster view.
        ImageLoader.loadImage(context, holder.posterImage, credit.poster_path == null ? null : ApiConfig.imageBaseUrl + credit.poster_path, holder.logoImage);
        holder.itemView.setOnFocusChangeListener(new FocusListener(this, holder, credit, position));
        holder.itemView.setOnClickListener(new RowClickListener(this, position, credit, 0));
        // The background is set on every bind so a recycled tile loses an earlier highlight.
        // selectedPosition starts at -1, so no tile is highlighted until it is set.
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.drawable.item_vod_selected_bg : R.drawable.item_group_bg);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView posterImage, logoImage;

        public ViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.txt_name);
            posterImage = view.findViewById(R.id.image_vod);
            logoImage = view.findViewById(R.id.image_logo);
        }
    }
}
