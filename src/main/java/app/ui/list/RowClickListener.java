/*
 * Handles clicks for five adapters, branching on the kind code: 0 for movie credits, 1 for the
 * string list, 2 for episodes, 3 for catch-up entries and any other value for categories. Each
 * branch casts owner and payload to that adapter's types and forwards the clicked item. The credit
 * and category branches first move the adapter's selectedPosition and refresh both affected rows.
 * The two constructors take position and payload in opposite orders.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.MovieCreditListener;

import com.fenvozo.livestore.activities.MovieCreditActivity;
import com.fenvozo.livestore.models.CatchUpEpg;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EpisodeModel;
import com.fenvozo.livestore.models.MovieCreditModel;

public final class RowClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter owner;
    public final int position;
    public final Object payload;

    public RowClickListener(RecyclerView.Adapter owner, int position, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                MovieCreditAdapter adapter = (MovieCreditAdapter) owner;
                MovieCreditModel credit = (MovieCreditModel) payload;
                // The old position is saved first so that both the old and the new row are
                // rebound; moving from 2 to 5, for example, refreshes rows 2 and 5.
                int previous = adapter.selectedPosition;
                adapter.selectedPosition = position;
                adapter.notifyItemChanged(previous);
                adapter.notifyItemChanged(adapter.selectedPosition);
                // The credit adapter's listener must be a MovieCreditListener, and the clicked
                // credit is passed straight to that listener's activity.
                MovieCreditActivity activity = ((MovieCreditListener) adapter.listener).activity;
                activity.showCredit(credit);
                return;
            }
            case 1: {
                StringListAdapter adapter = (StringListAdapter) owner;
                String name = (String) payload;
                adapter.onItemClick.invoke(name, position, Boolean.TRUE);
                return;
            }
            case 2: {
                EpisodeAdapter adapter = (EpisodeAdapter) owner;
                EpisodeModel episode = (EpisodeModel) payload;
                // The episode callback takes only the model and the position, with no flag.
                adapter.onItemClick.invoke(episode, position);
                return;
            }
            case 3: {
                CatchUpAdapter adapter = (CatchUpAdapter) owner;
                CatchUpEpg epg = (CatchUpEpg) payload;
                adapter.onItemClick.invoke(epg, position, Boolean.TRUE);
                return;
            }
            default: {
                CategoryListAdapter adapter = (CategoryListAdapter) owner;
                CategoryModel category = (CategoryModel) payload;
                int previous = adapter.selectedPosition;
                adapter.selectedPosition = position;
                adapter.notifyItemChanged(previous);
                adapter.notifyItemChanged(adapter.selectedPosition);
                // The callback runs after the refresh requests, so selectedPosition already holds
                // the new value when it is called.
                adapter.onItemClick.invoke(category, position, Boolean.TRUE);
            }
        }
    }

    /**
     * Sets the same fields as the first constructor with the arguments in a different order; kind
     * must still match the owner and payload types.
     */
    public RowClickListener(RecyclerView.Adapter owner, Object payload, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.position = position;
    }
}
