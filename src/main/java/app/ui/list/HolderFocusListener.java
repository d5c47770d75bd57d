/*
 * One focus listener class serving four adapters, chosen by kind. Kind 0 reports a focused
 * PlaylistAdapter URL. Kind 1 delegates both gain and loss to ChannelAdapter.updateFocus. Kind 2
 * restyles a series card and reports selection on gain. Kind 3 restyles a movie card only. The
 * owner and holder must be of the types the kind expects or the casts fail, and other kinds do
 * nothing.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wolfteuve.R;

public final class HolderFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    public HolderFocusListener(RecyclerView.Adapter owner, RecyclerView.ViewHolder holder, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                PlaylistAdapter adapter = (PlaylistAdapter) owner;
                // Only gaining focus is reported, with false as the third argument.
                if (hasFocus) adapter.onItemClick.invoke(adapter.urls.get(position), position, Boolean.FALSE);
                return;
            }
            case 1: {
                ((ChannelAdapter) owner).updateFocus((ChannelAdapter.ChannelViewHolder) holder, position, hasFocus);
                return;
            }
            case 2: {
                SeriesGridAdapter adapter = (SeriesGridAdapter) owner;
                SeriesGridAdapter.SeriesHolder seriesHolder = (SeriesGridAdapter.SeriesHolder) holder;
                // A focused card is full size with the selected background and black text; an
                // unfocused card shrinks to 95% with the group background and white text.
                seriesHolder.itemView.setBackgroundResource(hasFocus ? R.drawable.item_vod_selected_bg : R.drawable.item_group_bg);
                seriesHolder.itemView.setScaleX(hasFocus ? 1.0f : 0.95f);
                seriesHolder.itemView.setScaleY(hasFocus ? 1.0f : 0.95f);
                seriesHolder.nameText.setSelected(hasFocus);
                seriesHolder.nameText.setTextColor(adapter.context.getResources().getColor(hasFocus ? R.color.black : R.color.white));
                if (hasFocus) adapter.listener.onSeriesSelected(position);
                return;
            }
            case 3: {
                // Same styling as kind 2, but no listener is called on focus.
                MovieGridAdapter adapter = (MovieGridAdapter) owner;
                MovieGridAdapter.MovieHolder movieHolder = (MovieGridAdapter.MovieHolder) holder;
                movieHolder.itemView.setBackgroundResource(hasFocus ? R.drawable.item_vod_selected_bg : R.drawable.item_group_bg);
                movieHolder.itemView.setScaleX(hasFocus ? 1.0f : 0.95f);
                movieHolder.itemView.setScaleY(hasFocus ? 1.0f : 0.95f);
                movieHolder.nameText.setSelected(hasFocus);
                movieHolder.nameText.setTextColor(adapter.context.getResources().getColor(hasFocus ? R.color.black : R.color.white));
                return;
            }
        }
    }
}
