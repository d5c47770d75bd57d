/*
 * Shows one season's episodes as image tiles labelled with season and episode numbers, and can
 * pull focus to a chosen tile. The poster URL comes from the stream icon or from the episode info,
 * depending on an is_m3u preference read on every bind. focusedPosition decides which tile
 * requests focus and shows its play icon. Clicks go to ContentClickListener with kind 2, and focus
 * goes to ItemFocusListener with kind 1.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;
import app.images.ImageLoader;
import kotlin.Unit;
import app.views.ViewInflater;

import com.fenvozo.livestore.models.EpisodeModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wolfteuve.R;

import java.util.List;

public final class SeasonEpisodeAdapter extends RecyclerView.Adapter<SeasonEpisodeAdapter.ViewHolder> {

    public List<EpisodeModel> episodes;
    public Context context;
    /**
     * Zero-based: the label adds 1, so 0 shows as S1; this class never assigns it, so it stays 0
     * unless set from outside.
     */
    public int seasonNumber;
    public Function3<EpisodeModel, Integer, Boolean, Unit> listener;
    /**
     * -1 means no tile requests focus on bind.
     */
    public int focusedPosition;

    public SeasonEpisodeAdapter(Context context, List episodes, Function3 listener) {
        this.context = context;
        this.episodes = episodes;
        this.focusedPosition = -1;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.item_episode_play, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EpisodeModel item = episodes.get(position);
        // Labels use the list position, not the episode's own number; seasonNumber 1 at position 3
        // reads "S2 .E4".
        holder.nameText.setText(String.format("S%d .E%d", seasonNumber + 1, position + 1));

        // The flag is read from the "PREF" file on every bind; if reading throws, for example
        // because a non-boolean value is stored under the key, it stays false.
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
        boolean isM3U = false;
        try {
            isM3U = sharedPreferences.getBoolean("is_m3u", false);
        } catch (Exception ignored) {
        }
        // M3U sources and episodes without info use stream_icon; all others use the info's
        // movie_image.
        String posterUrl = isM3U || item.getInfo() == null ? item.getStream_icon() : item.getInfo().getMovie_image();

        ImageLoader.loadImage(context, holder.episodeImage, posterUrl, holder.logoImage);
        holder.itemView.setOnClickListener(new ContentClickListener(this, item, position, 2));
        holder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, item, position, holder, 1));
        // requestFocus runs every time the matching row is bound, so a rebind pulls focus back to
        // that tile.
        if (focusedPosition == position) {
            holder.itemView.requestFocus();
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return episodes == null ? 0 : episodes.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public RoundedImageView episodeImage;
        public RoundedImageView logoImage;
        public ImageView playIcon;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txt_name);
            episodeImage = view.findViewById(R.id.image_episode);
            logoImage = view.findViewById(R.id.image_logo);
            playIcon = view.findViewById(R.id.image_play);
        }
    }

}
