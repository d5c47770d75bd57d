/*
 * Reacts to focus changes on rows of several adapters, with kind choosing which adapter, model and
 * holder types the stored objects are cast to. Each branch swaps the row background between a
 * focused and an unfocused drawable, and most report the gained focus to the adapter's listener
 * with FALSE. The episode branch re-reads saved progress through getProgress to set the bar's
 * visibility, and the category branch picks drawables by gridMode. The credit branch also scales
 * the row and forwards the credit to MovieCreditActivity. EpisodeProgressAdapter, SeriesAdapter
 * and CategoryAdapter pass kinds 0, 3 and 4, and the MovieCreditAdapter constructor fixes kind 1.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.MovieCreditListener;

import com.fenvozo.livestore.activities.MovieCreditActivity;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.EpisodeModel;
import com.fenvozo.livestore.models.MovieCreditModel;
import com.fenvozo.livestore.models.SeriesModel;
import com.wolfteuve.R;

/**
 * Focus listener shared by several adapters of this package; {@code kind} selects the adapter it serves.
 */
public final class FocusListener implements View.OnFocusChangeListener {

    public final int kind;
    public final RecyclerView.Adapter owner;
    /**
     * Typed as Object so one class can hold any adapter's model; each case casts it back to its
     * own type.
     */
    public final Object item;
    public final int position;
    public final Object holder;

    public FocusListener(RecyclerView.Adapter owner, Object item, int position, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    /**
     * This constructor stores the holder in item and the credit in holder, and case 1 casts them
     * in the same crossed order, so the two must change together.
     */
    public FocusListener(MovieCreditAdapter owner, MovieCreditAdapter.ViewHolder holder, MovieCreditModel item, int position) {
        this.kind = 1;
        this.owner = owner;
        this.item = holder;
        this.holder = item;
        this.position = position;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                EpisodeProgressAdapter adapter = (EpisodeProgressAdapter) owner;
                EpisodeModel episode = (EpisodeModel) item;
                EpisodeProgressAdapter.ViewHolder episodeHolder = (EpisodeProgressAdapter.ViewHolder) holder;
                if (hasFocus) {
                    adapter.listener.invoke(episode, position, Boolean.FALSE);
                    episodeHolder.itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
                    // Gaining focus only ever makes the bar visible; a row with no progress keeps
                    // the GONE state that bind gave it.
                    if (adapter.getProgress(adapter.keyPrefix + adapter.keySuffix + episode.getTitle()) <= 0) {
                        break;
                    }
                    episodeHolder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    // Losing focus recomputes visibility from current progress, so a resume saved
                    // while the row had focus shows here.
                    episodeHolder.itemView.setBackgroundResource(R.color.item_channel_bg);
                    if (adapter.getProgress(adapter.keyPrefix + adapter.keySuffix + episode.getTitle()) <= 0) {
                        episodeHolder.progressBar.setVisibility(View.GONE);
                        break;
                    }
                    episodeHolder.progressBar.setVisibility(View.VISIBLE);
                }
                break;
            }

            case 1: {
                MovieCreditAdapter adapter = (MovieCreditAdapter) owner;
                MovieCreditAdapter.ViewHolder creditHolder = (MovieCreditAdapter.ViewHolder) item;
                MovieCreditModel credit = (MovieCreditModel) holder;
                if (hasFocus) {
                    creditHolder.itemView.setBackgroundResource(R.drawable.item_vod_selected_bg);
                    creditHolder.titleText.setSelected(true);
                    creditHolder.titleText.setTextColor(adapter.context.getResources().getColor(R.color.black));
                    // Focused credits are drawn at full size and unfocused ones at 0.95 scale.
                    creditHolder.itemView.setScaleX(1);
                    creditHolder.itemView.setScaleY(1);
                    // The adapter's listener must be a MovieCreditListener or this cast throws;
                    // focus is passed to its activity instead of being invoked as a function.
                    MovieCreditListener listener = (MovieCreditListener) adapter.listener;
                    MovieCreditActivity activity = listener.activity;
                    activity.onCreditFocused(credit);
                } else {
                    creditHolder.itemView.setBackgroundResource(R.drawable.item_group_bg);
                    creditHolder.titleText.setTextColor(adapter.context.getResources().getColor(R.color.white));
                    creditHolder.itemView.setScaleX(0.95f);
                    creditHolder.itemView.setScaleY(0.95f);
                    creditHolder.titleText.setSelected(false);
                }
                break;
            }

            case 2: {
                SearchChannelAdapter adapter = (SearchChannelAdapter) owner;
                EPGChannel channel = (EPGChannel) item;
                RecyclerView.ViewHolder channelHolder = (SearchChannelAdapter.ViewHolder) holder;
                if (hasFocus) {
                    adapter.listener.invoke(channel, position, Boolean.FALSE);
                    channelHolder.itemView.setBackgroundResource(R.drawable.search_focused_bg);
                } else {
                    channelHolder.itemView.setBackgroundResource(R.drawable.search_item_bg);
                }
                break;
            }

            case 3: {
                SeriesAdapter adapter = (SeriesAdapter) owner;
                SeriesModel series = (SeriesModel) item;
                RecyclerView.ViewHolder seriesHolder = (SeriesAdapter.ViewHolder) holder;
                if (hasFocus) {
                    adapter.listener.invoke(series, position, Boolean.FALSE);
                    seriesHolder.itemView.setBackgroundResource(R.drawable.search_focused_bg);
                } else {
                    seriesHolder.itemView.setBackgroundResource(R.drawable.search_item_bg);
                }
                break;
            }

            // Any kind outside 0 to 3 is treated as a category row; CategoryAdapter passes 4.
            default: {
                CategoryAdapter adapter = (CategoryAdapter) owner;
                CategoryModel category = (CategoryModel) item;
                RecyclerView.ViewHolder categoryHolder = (CategoryAdapter.ViewHolder) holder;
                if (hasFocus) {
                    adapter.listener.invoke(category, position, Boolean.FALSE);
                    // gridMode is read at each focus change, and grid and list rows use different
                    // drawables in both states.
                    if (adapter.gridMode) {
                        categoryHolder.itemView.setBackgroundResource(R.drawable.item_channel_grid_selected_bg);
                    } else {
                        categoryHolder.itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
                    }
                } else if (adapter.gridMode) {
                    categoryHolder.itemView.setBackgroundResource(R.drawable.item_channel_grid_bg);
                } else {
                    categoryHolder.itemView.setBackgroundResource(R.color.item_channel_bg);
                }
                break;
            }
        }
    }
}
