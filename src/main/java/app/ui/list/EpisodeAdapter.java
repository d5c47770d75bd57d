package app.ui.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.EpisodeModel;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wolfteuve.R;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.images.ImageLoader;
import app.views.ViewInflater;

import java.util.List;

public final class EpisodeAdapter extends RecyclerView.Adapter {
   public Context context;
   public List<EpisodeModel> episodes;
   public int season;
   public Function2<EpisodeModel, Integer, Unit> onItemClick;
   public int selectedIndex;


   public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
      public TextView title;
      public RoundedImageView image;
      public ImageView logo;


      public EpisodeViewHolder(View view) {
         super(view);
         title = view.findViewById(R.id.txt_name);
         image = view.findViewById(R.id.image_episode);
         logo = view.findViewById(R.id.image_logo);
      }
   }

   public EpisodeAdapter(Context context, List<EpisodeModel> episodes, int season, int selectedIndex, Function2<EpisodeModel, Integer, Unit> onItemClick) {
      this.context = context;
      this.episodes = episodes;
      this.season = season;
      this.selectedIndex = selectedIndex;
      this.onItemClick = onItemClick;
   }

   @Override
   public int getItemCount() {
      return episodes == null ? 0 : episodes.size();
   }


   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = ViewInflater.inflate(parent, R.layout.item_episode_play, parent, false);
      return new EpisodeViewHolder(view);
   }

   @SuppressLint("ClickableViewAccessibility")
   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      EpisodeViewHolder h = (EpisodeViewHolder) holder;
      EpisodeModel model = episodes.get(position);

      h.title.setText(String.format("S%d .E%d", season + 1, position + 1));
      Gson gson = new Gson();
      SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);

      boolean isM3U = false;
      try {
         isM3U = sharedPreferences.getBoolean("is_m3u", false);
      } catch (Exception ignored) {
      }

      String Url = null;

      if (isM3U) {
         Url = model.getStream_icon();
      } else {
         if (model.getInfo() == null) {
            Url = model.getStream_icon();
         } else {
            Url = model.getInfo().getMovie_image();
         }
      }

      ImageLoader.loadImage(context, h.image, Url, h.logo);

      h.itemView.setOnClickListener(new ItemClickListener2(this, model, position, 2));

      if (selectedIndex == position) {
         h.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play, 0, 0, 0);
         h.itemView.requestFocus();
         h.itemView.setBackgroundResource(R.drawable.item_episode_selected_bg);

      } else {
         h.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
         h.itemView.setBackgroundResource(R.drawable.item_episode_bg);
      }
   }

}
