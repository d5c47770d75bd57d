package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.models.CastModel;
import com.fenvozo.livestore.models.CatchupModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.MovieModel;

public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final Object item; // Stores the specific Model (Movie, Channel, etc)
    public final int mode;    // Encodes the action logic integer

    public ItemClickListener(RecyclerView.Adapter adapter, int position, Object item, int mode) {
        this.mode = mode;

        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                CastAdapter c = (CastAdapter) adapter;
                CastModel i = (CastModel) item;
                int p0 = position;
                c.onItemClick.invoke(i, p0, Boolean.TRUE);
                break;

            case 1:
                CatchupListAdapter adapter2 = (CatchupListAdapter) this.adapter;
                int position2 = this.position;
                CatchupModel item2 = (CatchupModel) this.item;
                int temp = adapter2.selectedPosition;
                adapter2.selectedPosition = position2;
                if (temp != -1) {
                    adapter2.notifyItemChanged(temp);
                }
                adapter2.notifyItemChanged(adapter2.selectedPosition);
                adapter2.listener.invoke(item2, position2, Boolean.TRUE);
                break;

            case 2:
                LiveChannelAdapter adapter3 = (LiveChannelAdapter) this.adapter;
                int position3 = this.position;
                EPGChannel item3 = (EPGChannel) this.item;
                int temp2 = adapter3.selectedPosition;
                adapter3.selectedPosition = position3;
                adapter3.notifyItemChanged(temp2);
                adapter3.notifyItemChanged(adapter3.selectedPosition);
                adapter3.listener.invoke(item3, position3, Boolean.TRUE, Boolean.FALSE);
                break;

            case 3:
                MovieAdapter adapter4 = (MovieAdapter) this.adapter;
                MovieModel item4 = (MovieModel) this.item;
                int position4 = this.position;
                adapter4.listener.invoke(item4, position4, Boolean.TRUE);
                break;

            default:
                MovieListAdapter adapter5 = (MovieListAdapter) this.adapter;
                int position5 = this.position;
                MovieModel item5 = (MovieModel) this.item;
                int temp3 = adapter5.selectedPosition;
                adapter5.selectedPosition = position5;
                adapter5.notifyItemChanged(temp3);
                adapter5.notifyItemChanged(adapter5.selectedPosition);
                adapter5.listener.invoke(item5, position5);
                break;
        }
    }

    public ItemClickListener(RecyclerView.Adapter adapter, Object item, int position, int mode) {
        this.mode = mode;

        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
}
