/*
 * Focus handler shared by the cast, season episode and movie adapters, where mode picks the
 * branch: 0 is cast, 1 is season episodes, and any other value is movies. When a row gains focus,
 * the handler reports the item to the adapter's callback with false, marking focus rather than a
 * click, and switches the row to a focused background. When the row loses focus, the plain look
 * comes back.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.CastModel;
import com.fenvozo.livestore.models.EpisodeModel;
import com.fenvozo.livestore.models.MovieModel;
import com.wolfteuve.R;

public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final int position;
    public final RecyclerView.ViewHolder holder;
    /**
     * Must match the adapter, item and holder types, because each branch casts them without
     * checking.
     */
    public final int mode;

    public ItemFocusListener(RecyclerView.Adapter adapter, Object item, int position, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }


   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      switch (mode) {
         case 0:
             CastAdapter castAdapter = (CastAdapter) adapter;
         CastModel cast = (CastModel) this.item;
         CastAdapter.CastViewHolder castHolder = (CastAdapter.CastViewHolder) this.holder;
         if (hasFocus) {
            // The callback runs before the row is restyled.
            castAdapter.onItemClick.invoke(cast, position, Boolean.FALSE);
            // Cast cards return to full size when focused and shrink to 95% when they lose focus,
            // so the focused card stands out from the rest.
            castHolder.itemView.setScaleX(1.0f);
            castHolder.itemView.setScaleY(1.0f);
            castHolder.itemView.setBackgroundResource(R.drawable.portal_bg_up);
         } else {
            castHolder.itemView.setScaleX(0.95f);
            castHolder.itemView.setScaleY(0.95f);
            castHolder.itemView.setBackgroundResource(R.color.trans_parent);
         }
         break;
         case 1:
             SeasonEpisodeAdapter episodeAdapter = (SeasonEpisodeAdapter) adapter;
         EpisodeModel episode = (EpisodeModel) this.item;
         SeasonEpisodeAdapter.ViewHolder episodeHolder = (SeasonEpisodeAdapter.ViewHolder) this.holder;
         if (hasFocus) {
            // The season episode callback gets false, so it can tell focus from a click.
            episodeAdapter.listener.invoke(episode, position, Boolean.FALSE);
            episodeHolder.itemView.setBackgroundResource(R.drawable.item_episode_selected_bg);
         } else {
            episodeHolder.itemView.setBackgroundResource(R.drawable.item_episode_bg);
         }
         break;
         default:
             MovieAdapter movieAdapter = (MovieAdapter) adapter;
         MovieModel movie = (MovieModel) this.item;
         MovieAdapter.ViewHolder movieHolder = (MovieAdapter.ViewHolder) this.holder;
         if (hasFocus) {
            // Movie rows report focus the same way and swap between the search-style focused and
            // plain backgrounds.
            movieAdapter.listener.invoke(movie, position, Boolean.FALSE);
            movieHolder.itemView.setBackgroundResource(R.drawable.search_focused_bg);
         } else {
            movieHolder.itemView.setBackgroundResource(R.drawable.search_item_bg);
         }
         break;

      }
   }
}
