/*
 * One click handler shared by several adapters, where mode picks the adapter and item types to
 * cast to: 0 is cast, 1 is catch-up dates, 2 is live channels, 3 is movies, and any other value is
 * the movie list. Each branch reports the item and position to that adapter's callback, with true
 * marking a click rather than a focus change where the callback takes that flag. The catch-up,
 * live channel and movie list branches also store the new selectedPosition and redraw both the
 * previous row and the new row.
 */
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
    public final Object item;
    /**
     * Must match the adapter and item passed in, because onClick casts them without checking.
     */
    public final int mode;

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
                CastAdapter castAdapter = (CastAdapter) adapter;
                CastModel cast = (CastModel) item;
                castAdapter.onItemClick.invoke(cast, position, Boolean.TRUE);
                break;

            case 1:
                CatchupListAdapter catchupAdapter = (CatchupListAdapter) this.adapter;
                CatchupModel date = (CatchupModel) this.item;
                // -1 means nothing was selected yet, so there is no previous row to redraw.
                int previousDate = catchupAdapter.selectedPosition;
                catchupAdapter.selectedPosition = position;
                if (previousDate != -1) {
                    catchupAdapter.notifyItemChanged(previousDate);
                }
                catchupAdapter.notifyItemChanged(catchupAdapter.selectedPosition);
                catchupAdapter.listener.invoke(date, position, Boolean.TRUE);
                break;

            case 2:
                LiveChannelAdapter channelAdapter = (LiveChannelAdapter) this.adapter;
                EPGChannel channel = (EPGChannel) this.item;
                int previousChannel = channelAdapter.selectedPosition;
                channelAdapter.selectedPosition = position;
                channelAdapter.notifyItemChanged(previousChannel);
                channelAdapter.notifyItemChanged(channelAdapter.selectedPosition);
                // The live channel callback takes a fourth flag, which is false here.
                channelAdapter.listener.invoke(channel, position, Boolean.TRUE, Boolean.FALSE);
                break;

            case 3:
                MovieAdapter movieAdapter = (MovieAdapter) this.adapter;
                MovieModel movie = (MovieModel) this.item;
                movieAdapter.listener.invoke(movie, position, Boolean.TRUE);
                break;

            default:
                MovieListAdapter movieListAdapter = (MovieListAdapter) this.adapter;
                MovieModel selectedMovie = (MovieModel) this.item;
                int previousMovie = movieListAdapter.selectedPosition;
                movieListAdapter.selectedPosition = position;
                movieListAdapter.notifyItemChanged(previousMovie);
                movieListAdapter.notifyItemChanged(movieListAdapter.selectedPosition);
                // The movie list callback takes only the item and the position, with no click
                // flag.
                movieListAdapter.listener.invoke(selectedMovie, position);
                break;
        }
    }

    /**
     * Same as the first constructor, but it takes the item before the position, so callers can
     * pass either order.
     */
    public ItemClickListener(RecyclerView.Adapter adapter, Object item, int position, int mode) {
        this.mode = mode;

        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
}
