package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.AppInfoModel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.util.NetworkUtils;
import app.views.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public List<AppInfoModel.UrlModel> urls;
   public Function3<AppInfoModel.UrlModel, Integer, Boolean, Unit> onItemClick;
   public int selectedPosition = -1;
   public WordModels strings = new WordModels();


   public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
      public TextView name, url, connected;

      public PlaylistViewHolder(View view) {
         super(view);
         name = view.findViewById(R.id.txt_name);
         url = view.findViewById(R.id.txt_url);
         connected = view.findViewById(R.id.txt_connected);
      }
   }

   public final class AddPlaylistViewHolder extends RecyclerView.ViewHolder {
      public TextView title;

      public AddPlaylistViewHolder(View view) {
         super(view);
         title = view.findViewById(R.id.txt_name);
      }
   }

   public PlaylistAdapter(List<AppInfoModel.UrlModel> urls, Context context, int position, Function3<AppInfoModel.UrlModel, Integer, Boolean, Unit> onItemClick) {
      this.urls = new ArrayList<>(urls);
      this.onItemClick = onItemClick;
      selectedPosition = position;
      strings = AppConfig.getWordModels(context);
   }

   @Override
   public int getItemCount() {
      // one extra row for the "add playlist" item
      return urls == null ? 0 : urls.size() + 1;
   }

   @Override
   public int getItemViewType(int position) {
      return position == urls.size() ? 0 : 1;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == 0) {
         View view = ViewInflater.inflate(parent, R.layout.portal_item_add, parent, false);
         return new AddPlaylistViewHolder(view);
      } else {
         View view = ViewInflater.inflate(parent, R.layout.portal_item, parent, false);
         return new PlaylistViewHolder(view);
      }
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder.getItemViewType() == 0) {
         AddPlaylistViewHolder h2 = (AddPlaylistViewHolder) holder;
         h2.title.setText(strings.getAdd_playlist());
         h2.itemView.setOnClickListener(new SelectionClickListener(this, position, 1));
         h2.itemView.setOnFocusChangeListener(new PositionFocusListener(this, position, holder, 1));
      } else {
         PlaylistViewHolder h1 = (PlaylistViewHolder) holder;
         if (urls.get(position).getIs_protected().equalsIgnoreCase("1")) {
            h1.url.setText("Protected");
            h1.url.setVisibility(View.VISIBLE);
         } else {
            h1.url.setText(urls.get(position).getUrl());
            if (NetworkUtils.shouldHideUrl()) {
               h1.url.setVisibility(View.GONE);
            }
         }
         h1.name.setText(urls.get(position).getName());
         h1.connected.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
         h1.itemView.setOnClickListener(new ClickListener(this, position, 1));
         h1.itemView.setOnFocusChangeListener(new HolderFocusListener(this, holder, position, 0));

      }
   }
}
