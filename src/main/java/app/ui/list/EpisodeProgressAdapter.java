/*
 * Lists a season's episodes with number, title, plot and thumbnail, plus a progress bar for
 * episodes that have a saved resume entry. Progress is looked up in LocalStore by a key made from
 * keyPrefix, keySuffix and the episode title, compared without regard to case against stored
 * resume names. updateEpisodes replaces the list and the suffix together, so keys stay in step
 * with the rows shown. Focus goes to the shared FocusListener with kind 0, which calls getProgress
 * again to show or hide the bar, and clicks go to ContentClickListener.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.functions.Function3;
import com.fenvozo.livestore.app.storage.LocalStore;
import kotlin.Unit;
import app.views.ViewInflater;

import com.fenvozo.livestore.models.EpisodeModel;
import com.fenvozo.livestore.models.ResumeModel;
import com.wolfteuve.R;

import java.util.List;

public final class EpisodeProgressAdapter extends RecyclerView.Adapter<EpisodeProgressAdapter.ViewHolder> {

    public List<EpisodeModel> episodes;
    public Context context;
    /**
     * The key joins prefix, suffix and title in that order: prefix "A", suffix "S1" and title
     * "Pilot" give "AS1Pilot".
     */
    public String keyPrefix;
    public Function3<EpisodeModel, Integer, Boolean, Unit> listener;
    public LocalStore store;
    public String keySuffix;

    public EpisodeProgressAdapter(Context context, List<EpisodeModel> episodes, String keyPrefix, String keySuffix, Function3<EpisodeModel, Integer, Boolean, Unit> listener) {
        this.context = context;
        this.episodes = episodes;
        this.keyPrefix = keyPrefix;
        this.keySuffix = keySuffix;
        this.listener = listener;
        // One store per adapter, read again on every progress lookup.
        this.store = new LocalStore(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.item_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EpisodeModel item = this.episodes.get(position);

        holder.numberText.setText(item.getEpisode_num());
        holder.nameText.setText(item.getTitle());

        // Episodes without info get an empty description so a recycled row does not keep another
        // episode's plot.
        if (item.getInfo() != null) {
            holder.descriptionText.setText(item.getInfo().getPlot());
        } else {
            holder.descriptionText.setText("");
        }

        RequestBuilder<Drawable> requestBuilder;
        // A remote image is requested only when info exists and movie_image is non-empty;
        // otherwise the bundled icon is loaded directly, and both paths fall back to that icon on
        // error.
        if (item.getInfo() != null && item.getInfo().getMovie_image() != null && !item.getInfo().getMovie_image().isEmpty()) {
            requestBuilder = Glide.with(this.context).load(item.getInfo().getMovie_image())
                    .error(R.drawable.episode_icon)
                    .placeholder(R.drawable.episode_icon);
        } else {
            requestBuilder = Glide.with(this.context).load(R.drawable.episode_icon)
                    .error(R.drawable.episode_icon);
        }
        requestBuilder.into(holder.logoImage);

        // The same key is looked up twice, and each lookup scans every resume; the bar shows only
        // for values above 0, so a missing entry and a stored 0 both hide it.
        holder.progressBar.setProgress(getProgress(this.keyPrefix + this.keySuffix + item.getTitle()));

        if (getProgress(this.keyPrefix + this.keySuffix + item.getTitle()) > 0) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        holder.itemView.setOnFocusChangeListener(new FocusListener(this, item, position, holder, 0));

        holder.itemView.setOnClickListener(new ContentClickListener(this, item, position, 3));
    }

    /**
     * The first resume whose name equals the key ignoring case wins; with no match or no resumes
     * the result is 0.
     */
    public int getProgress(String episodeKey) {
        for (ResumeModel resume : this.store.getResumes()) {
            if (resume.getName().equalsIgnoreCase(episodeKey)) {
                return resume.getPro();
            }
        }
        return 0;
    }

    /**
     * notifyDataSetChanged rebinds every row, so progress is read again with the new suffix.
     */
    public void updateEpisodes(List<EpisodeModel> episodes, String keySuffix) {
        this.episodes = episodes;
        this.keySuffix = keySuffix;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return episodes == null ? 0 : episodes.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoImage;
        public TextView nameText;
        public TextView numberText;
        public TextView descriptionText;
        public ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            logoImage = view.findViewById(R.id.image_logo);
            nameText = view.findViewById(R.id.txt_name);
            numberText = view.findViewById(R.id.txt_num);
            descriptionText = view.findViewById(R.id.txt_description);
            progressBar = view.findViewById(R.id.seekbar);
        }
    }

}
