package app.ui.list;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.CatchUpEpg;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.wolfteuve.R;

import com.fenvozo.livestore.app.util.NetworkUtils;

public final class LiveFocusListener implements View.OnFocusChangeListener  {

    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final Object data;
    public final int position;
    // selects which adapter this listener serves
    public final int mode;

    public LiveFocusListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, Object data, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = holder;
        this.data = data;
        this.position = position;
    }

   @Override
   public void onFocusChange(View view, boolean b) {
      switch (mode) {
         case 0:
             CatchUpAdapter aV1 = (CatchUpAdapter) adapter;
         com.fenvozo.livestore.models.CatchUpEpg epg = (com.fenvozo.livestore.models.CatchUpEpg) item;
         int pos = position;
         app.ui.list.CatchUpAdapter.CatchUpViewHolder holder = (app.ui.list.CatchUpAdapter.CatchUpViewHolder) data;
         if (b) {
            aV1.onItemClick.invoke(epg, pos, Boolean.FALSE);
            holder.itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
            holder.description.setText(NetworkUtils.cleanText(epg.getDescription()));
            if (!epg.getDescription().isEmpty()) {
               holder.description.setVisibility(View.VISIBLE);
            } else {
               holder.description.setVisibility(View.GONE);
            }
         } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            holder.description.setVisibility(View.GONE);
         }
         break;
         case 1:
             LiveCategoryAdapter aV2 = (LiveCategoryAdapter) adapter;
         LiveCategoryAdapter.ViewHolder holder2 = (LiveCategoryAdapter.ViewHolder) item;
         CategoryModel data1 = (CategoryModel) data;
         int pos1 = position;
         if (b) {
            if (aV2.gridMode) {
               holder2.name.setSelected(true);
               aV2.listener.invoke(data1, pos1, Boolean.FALSE);
               holder2.itemView.setBackgroundResource(R.drawable.item_channel_grid_selected_bg);
            } else {
               if (aV2.skipNextFocus) {
                  aV2.skipNextFocus = false;
                  return;
               }
               holder2.name.setSelected(true);
               aV2.listener.invoke(data1, pos1, Boolean.FALSE);
               holder2.itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
            }
         } else {
            if (aV2.gridMode) {
               holder2.itemView.setBackgroundResource(R.drawable.item_channel_grid_bg);
            } else {
               holder2.itemView.setBackgroundResource(R.color.item_channel_bg);
            }
            holder2.name.setSelected(false);

         }
         break;
         default:
             LiveChannelAdapter aV3 = (LiveChannelAdapter) adapter;
         LiveChannelAdapter.ViewHolder holder3 = (LiveChannelAdapter.ViewHolder) item;
         EPGChannel data2 = (com.fenvozo.livestore.models.EPGChannel) data;
         int pos2 = position;
         if (b) {
            holder3.itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
            aV3.listener.invoke(data2, pos2, Boolean.FALSE, Boolean.FALSE);
         } else {
            holder3.itemView.setBackgroundResource(R.color.item_channel_bg);
         }
         break;

      }
   }

    public LiveFocusListener(CatchUpAdapter adapter, CatchUpEpg item, int position, CatchUpAdapter.CatchUpViewHolder data) {
        this.mode = 0;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.data = data;
    }
}
