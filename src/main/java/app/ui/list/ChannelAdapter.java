package app.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.EPGChannel;
import com.wolfteuve.R;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import app.images.ImageLoader;
import app.views.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public final class ChannelAdapter extends RecyclerView.Adapter {
   public Context context;
   public List<EPGChannel> channels;
   public Function3<EPGChannel, Integer, Boolean, Unit> onItemClick;
   public boolean[] selected;

   public final class ChannelViewHolder extends RecyclerView.ViewHolder {
      public TextView name;
      public ImageView channelImage, check, round, logo;

      public ChannelViewHolder(View view) {
         super(view);
         name = view.findViewById(R.id.txt_name);
         channelImage = view.findViewById(R.id.image_channel);
         check = view.findViewById(R.id.image_check);
         round = view.findViewById(R.id.image_round);
         logo = view.findViewById(R.id.image_logo);
         TextView num = view.findViewById(R.id.txt_num);
      }
   }

   public ChannelAdapter(Context context, List<EPGChannel> channels, boolean[] selected, Function3<EPGChannel, Integer, Boolean, Unit> onItemClick) {
      this.context = context;
      this.channels = channels;
      this.onItemClick = onItemClick;
      this.selected = selected;
   }

   @Override
   public int getItemCount() {
      return channels == null ? 0 : channels.size();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = ViewInflater.inflate(parent, R.layout.item_add_channel, parent, false);
      return new ChannelViewHolder(view);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @SuppressLint("SetTextI18n")
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder h, @SuppressLint("RecyclerView") int position) {
      ChannelViewHolder holder = (ChannelViewHolder) h;
      EPGChannel channel = channels.get(position);

      holder.round.setVisibility(View.VISIBLE);
      holder.check.setVisibility(selected[position] ? View.GONE : View.VISIBLE);
      ImageLoader.loadImage(context, holder.channelImage, channel.getStream_icon(), holder.logo);
      holder.name.setText(channel.getName());

      holder.itemView.setOnFocusChangeListener(new HolderFocusListener(this, holder, position, 1));
      updateFocus(holder, position, holder.itemView.isFocused());
      holder.itemView.setOnClickListener(new ItemSelectClickListener(this, position, channel, 1));
   }

   public final void updateFocus(ChannelViewHolder holder, int position, boolean hasFocus) {
      if (position >= getItemCount()) return;
      if (hasFocus) {
         holder.itemView.setBackgroundResource(R.drawable.live_teim_focus_bg);
         holder.name.setSelected(true);
      } else {
         holder.itemView.setBackgroundResource(R.color.item_channel_bg);
         holder.name.setSelected(false);
      }
   }

   public final void setData(List<EPGChannel> channels, boolean[] selected) {
      this.channels = new ArrayList<>(channels);
      this.selected = selected;
      notifyDataSetChanged();
   }
}
