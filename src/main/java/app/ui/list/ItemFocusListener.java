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
    public final int mode;

    public ItemFocusListener(RecyclerView.Adapter adapter, Object item, int position, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }


   @Override
   public void onFocusChange(View view, boolean b) {
      switch (mode) {
         case 0:
             CastAdapter cAdapter = (CastAdapter) adapter;
         com.fenvozo.livestore.models.CastModel item = (com.fenvozo.livestore.models.CastModel) this.item;
         int pos = position;
         app.ui.list.CastAdapter.CastViewHolder holder = (app.ui.list.CastAdapter.CastViewHolder) this.holder;
         if (b) {
            cAdapter.onItemClick.invoke(item, pos, Boolean.FALSE);
            holder.itemView.setScaleX(1.0f);
            holder.itemView.setScaleY(1.0f);
            holder.itemView.setBackgroundResource(R.drawable.portal_bg_up);
         } else {
            holder.itemView.setScaleX(0.95f);
            holder.itemView.setScaleY(0.95f);
            holder.itemView.setBackgroundResource(R.color.trans_parent);
         }
         break;
         case 1:
             SeasonEpisodeAdapter aV2 = (SeasonEpisodeAdapter) adapter;
         com.fenvozo.livestore.models.EpisodeModel item2 = (com.fenvozo.livestore.models.EpisodeModel) this.item;
         int pos1 = position;
         app.ui.list.SeasonEpisodeAdapter.ViewHolder holder2 = (app.ui.list.SeasonEpisodeAdapter.ViewHolder) this.holder;
         if (b) {
            aV2.listener.invoke(item2, pos1, Boolean.FALSE);
            holder2.itemView.setBackgroundResource(R.drawable.item_episode_selected_bg);
         } else {
            holder2.itemView.setBackgroundResource(R.drawable.item_episode_bg);
         }
         break;
         default:
             MovieAdapter aV3 = (MovieAdapter) adapter;
         com.fenvozo.livestore.models.MovieModel item3 = (com.fenvozo.livestore.models.MovieModel) this.item;
         int pos2 = position;
         app.ui.list.MovieAdapter.ViewHolder holder3 = (app.ui.list.MovieAdapter.ViewHolder) this.holder;
         if (b) {
            aV3.listener.invoke(item3, pos2, Boolean.FALSE);
            holder3.itemView.setBackgroundResource(R.drawable.search_focused_bg);
         } else {
            holder3.itemView.setBackgroundResource(R.drawable.search_item_bg);
         }
         break;

      }
   }
}
