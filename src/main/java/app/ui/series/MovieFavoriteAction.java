/*
 * Runs after a Realm transaction on the movie player and copies fresh data from the store into the
 * player's store, choosing what by the action code given at construction.
 */
package app.ui.series;

import android.widget.Toast;

import com.fenvozo.livestore.activities.mobile.MovieMobilePlayer;

import io.realm.Realm;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;

public final class MovieFavoriteAction implements Realm.Transaction.OnSuccess {

    public final MovieMobilePlayer player;
    public final int action;

    public MovieFavoriteAction(MovieMobilePlayer player, int action) {
        this.action = action;
        this.player = player;
    }

    @Override
    public void onSuccess() {

        // Action 0 refreshes saved playback positions; any other value refreshes favorites and
        // shows the removed-from-favorites message.
        switch (action) {
            case 0:
                player.store.setMoviePositions(PlaybackPositionStore.getInstance().getMoviePositions());
                break;
            default:
                player.store.setFavoriteMovies(PlaybackPositionStore.getInstance().getFavoriteMovies());
                Toast.makeText(player, player.wordModel.getMovie_is_removed_from_fav(), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
