/*
 * Lists programme guide entries for catch-up viewing, one row per entry with a title, a start
 * time, an archive icon and a live badge. Focus goes through a LiveFocusListener in mode 0, which
 * reports the entry to onItemClick with false and shows its description. Clicks go through a
 * RowClickListener with mode 3. The public fields liveIndex, focusedPosition and highlightEnabled
 * are read only during binding, so changes to them show only once the affected rows are rebound.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.CatchUpEpg;
import com.wolfteuve.R;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import com.fenvozo.livestore.app.util.NetworkUtils;
import app.views.ViewInflater;

import java.util.List;

public final class CatchUpAdapter extends RecyclerView.Adapter {
   /**
    * Row to paint with the highlight colour; -1 matches no row.
    */
   public int focusedPosition = -1;
   public boolean highlightEnabled = false;
   public Context context;
   public List<CatchUpEpg> epgs;
   public Function3<CatchUpEpg, Integer, Boolean, Unit> onItemClick;


   public final class CatchUpViewHolder extends RecyclerView.ViewHolder {
      public TextView time, liveBadge, program, description;
      public ImageView catchImage;


      public CatchUpViewHolder(View view) {
         super(view);
         time = view.findViewById(R.id.txt_time);
         liveBadge = view.findViewById(R.id.txt_live);
         program = view.findViewById(R.id.txt_program);
         description = view.findViewById(R.id.txt_program_description);
         catchImage = view.findViewById(R.id.catch_image);
      }

   }

   public CatchUpAdapter(Context context, List<CatchUpEpg> epgs, Function3<CatchUpEpg, Integer, Boolean, Unit> onItemClick) {
      this.context = context;
      this.epgs = epgs;
      this.onItemClick = onItemClick;
   }

   @Override
   public int getItemCount() {
      return epgs == null ? 0 : epgs.size();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = ViewInflater.inflate(parent, R.layout.item_program, parent, false);
      return new CatchUpViewHolder(view);
   }

   /**
    * Position of the entry to mark as live; -1 leaves every live badge hidden.
    */
   public int liveIndex = -1;
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      CatchUpViewHolder h = (CatchUpViewHolder) holder;
      CatchUpEpg epg = epgs.get(position);
      h.program.setText(NetworkUtils.cleanText(epg.getTitle()));
      // The stored timestamp is in seconds and formatTime is given milliseconds, so 90 becomes
      // 90000.
      h.time.setText(NetworkUtils.formatTime(epg.getStart_timestamp() * 1000L, context));

      // Only a value of exactly 1 counts as archived; any other value hides the icon.
      if (epg.getHas_archive() == 1) {
         h.catchImage.setVisibility(View.VISIBLE);
      } else {
         h.catchImage.setVisibility(View.GONE);
      }

      if (liveIndex == position) {
         h.liveBadge.setVisibility(View.VISIBLE);
      } else {
         h.liveBadge.setVisibility(View.GONE);
      }
      h.itemView.setOnFocusChangeListener(new LiveFocusListener(this, epg, position, h));

      h.itemView.setOnClickListener(new RowClickListener(this, epg, position, 3));

      // Both conditions are needed, so focusedPosition alone does nothing while highlightEnabled
      // is false. Every other row gets a fully transparent colour, which clears an old highlight
      // from a recycled view.
      if (highlightEnabled && position == focusedPosition) {
         h.itemView.setBackgroundColor(Color.parseColor("#2e2f2f"));
      } else {
         h.itemView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
      }
   }

}
