/*
 * Shows settings rows built from ConnectOption entries, each with an icon and a title, plus an
 * update badge on the row at selectedPosition. Focus changes go to SettingFocusListener and clicks
 * go to ClickListener kind 2; selectedPosition and onSelect are public for those listeners.
 * setItems replaces the list and redraws every row, and each item id is simply its position.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ConnectOption;
import app.views.ViewInflater;

import com.wolfteuve.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SettingsAdapter extends RecyclerView.Adapter {
    /**
     * Also decides which row shows the update icon; a value of 0 or less shows it on no row.
     */
    public int selectedPosition;
    public List<ConnectOption> items;
    public Function3<ConnectOption, Integer, Boolean, Unit> onSelect;

    public SettingsAdapter(List<ConnectOption> items, int selectedPosition, Function3<ConnectOption, Integer, Boolean, Unit> onSelect) {
        this.items = items;
        this.onSelect = onSelect;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // items is read without a null check, so it must be non-null whenever the list is laid
        // out.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingHolder settingHolder = (SettingHolder) holder;
        settingHolder.image.setImageResource(this.items.get(position).iconRes);
        settingHolder.text.setText(this.items.get(position).title);
        // The badge appears only when selectedPosition is positive and equals this row; for
        // example, 2 badges the third row, while 0 badges no row.
        if (this.selectedPosition <= 0 || this.selectedPosition != position) {
            settingHolder.updateIcon.setVisibility(View.GONE);
        } else {
            settingHolder.updateIcon.setVisibility(View.VISIBLE);
        }
        settingHolder.itemView.setOnFocusChangeListener(new SettingFocusListener(this, position, settingHolder));
        settingHolder.itemView.setOnClickListener(new ClickListener(this, position, 2));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new SettingHolder(ViewInflater.inflate(viewGroup, R.layout.item_setting, viewGroup, false));
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so they change when items move and do not identify a
        // ConnectOption.
        return position;
    }

    public final void setItems(List<ConnectOption> items) {
        // The new list is used as given, and every row is rebound.
        this.items = items;
        notifyDataSetChanged();
    }

    public final class SettingHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;
        public ImageView updateIcon;

        public SettingHolder(@NonNull View view) {
            super(view);
            this.image = view.findViewById(R.id.image_setting);
            this.text = view.findViewById(R.id.txt_setting);
            this.updateIcon = view.findViewById(R.id.image_update);
        }
    }
}
