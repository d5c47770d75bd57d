/*
 * Focus handler shared by the catch-up, live category and live channel adapters, where mode
 * selects which adapter, holder and model the stored objects are cast to. The two constructors
 * fill item and data in opposite roles. The four-argument one used by CatchUpAdapter stores the
 * guide entry in item and the holder in data, while the five-argument one stores the holder in
 * item and the model in data. When a row gains focus, the handler paints a focused background and
 * usually reports the row to the adapter's callback with false. When the row loses focus, the
 * plain background comes back.
 */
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
    /**
     * Holds the holder or the model depending on which constructor built the listener; data holds
     * the other one.
     */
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
   public void onFocusChange(View view, boolean hasFocus) {
      switch (mode) {
         case 0:
             CatchUpAdapter catchUpAdapter = (CatchUpAdapter) adapter;
         CatchUpEpg epg = (CatchUpEpg) item;
         CatchUpAdapter.CatchUpViewHolder holder = (CatchUpAdapter.CatchUpViewHolder) data;
         if (hasFocus) {
            catchUpAdapter.onItemClick.invoke(epg, position, Boolean.FALSE);
            holder.itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
            // The description is shown only while the row has focus.
            holder.description.setText(NetworkUtils.cleanText(epg.getDescription()));
            // The text is set first, but an empty description keeps the view hidden.
            if (!epg.getDescription().isEmpty()) {
               holder.description.setVisibility(View.VISIBLE);
            } else {
               holder.description.setVisibility(View.GONE);
            }
         } else {
            // Losing focus clears the background to a fully transparent colour and hides the
            // description again.
            holder.itemView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            holder.description.setVisibility(View.GONE);
         }
         break;
         case 1:
             LiveCategoryAdapter categoryAdapter = (LiveCategoryAdapter) adapter;
         LiveCategoryAdapter.ViewHolder categoryHolder = (LiveCategoryAdapter.ViewHolder) item;
         CategoryModel category = (CategoryModel) data;
         if (hasFocus) {
            // Grid mode and list mode use different backgrounds, and only list mode honours
            // skipNextFocus.
            if (categoryAdapter.gridMode) {
               categoryHolder.name.setSelected(true);
               categoryAdapter.listener.invoke(category, position, Boolean.FALSE);
               categoryHolder.itemView.setBackgroundResource(R.drawable.item_channel_grid_selected_bg);
            } else {
               // A pending skip uses up exactly one focus gain in list mode. The flag is cleared
               // and the row is neither reported nor repainted, so the next focus gain behaves
               // normally.
               if (categoryAdapter.skipNextFocus) {
                  categoryAdapter.skipNextFocus = false;
                  return;
               }
               categoryHolder.name.setSelected(true);
               categoryAdapter.listener.invoke(category, position, Boolean.FALSE);
               categoryHolder.itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
            }
         } else {
            if (categoryAdapter.gridMode) {
               categoryHolder.itemView.setBackgroundResource(R.drawable.item_channel_grid_bg);
            } else {
               categoryHolder.itemView.setBackgroundResource(R.color.item_channel_bg);
            }
            // The name's selected state is cleared in both modes.
            categoryHolder.name.setSelected(false);

         }
         break;
         default:
             LiveChannelAdapter channelAdapter = (LiveChannelAdapter) adapter;
         LiveChannelAdapter.ViewHolder channelHolder = (LiveChannelAdapter.ViewHolder) item;
         EPGChannel channel = (EPGChannel) data;
         if (hasFocus) {
            channelHolder.itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
            // The live channel callback gets two false flags here, while a click passes true as
            // the first one.
            channelAdapter.listener.invoke(channel, position, Boolean.FALSE, Boolean.FALSE);
         } else {
            channelHolder.itemView.setBackgroundResource(R.color.item_channel_bg);
         }
         break;

      }
   }

    /**
     * Fixes mode at 0 for catch-up rows.
     */
    public LiveFocusListener(CatchUpAdapter adapter, CatchUpEpg item, int position, CatchUpAdapter.CatchUpViewHolder data) {
        this.mode = 0;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.data = data;
    }
}
