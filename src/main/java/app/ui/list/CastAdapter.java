package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvozo.livestore.models.CastModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wolfteuve.R;

import app.api.ApiConfig;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import app.views.ViewInflater;

import java.util.List;

public final class CastAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<CastModel> cast;
    public Function3<CastModel, Integer, Boolean, Unit> onItemClick;


    public CastAdapter(Context context, List<CastModel> cast, Function3<CastModel, Integer, Boolean, Unit> onItemClick) {
        this.cast = cast;
        this.context = context;
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        if (cast == null) {
            return 0;
        }
        return cast.size();
    }


    public final class CastViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public RoundedImageView image;


        public CastViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_name);
            image = view.findViewById(R.id.image_vod);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_cast, parent, false);
        return new CastViewHolder(view);
    }
    @Override
    public long getItemId(int position) {
       return position;
    }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
         CastViewHolder holder = (CastViewHolder) h;
         CastModel model = cast.get(position);
         if (model.getProfile_path() != null && (!model.getProfile_path().equals(""))) {
            Glide
                    .with(context)
                    .load(ApiConfig.imageBaseUrl + model.getProfile_path())
                    .placeholder(R.drawable.cast_icon)
                    .error(R.drawable.cast_icon)
                    .into(holder.image);
         } else {
            Glide
                    .with(context)
                    .load(R.drawable.cast_icon)
                    .into(holder.image);
         }
         holder.name.setText(model.getName());

         ItemFocusListener f = new ItemFocusListener(this, model, position, holder, 0);
         holder.itemView.setOnFocusChangeListener(f);
          ItemClickListener l = new ItemClickListener(this, model, position, 0);
          holder.itemView.setOnClickListener(l);
      }
}
