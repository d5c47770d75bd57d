/*
 * Runs after the PIN dialog for a locked movie category in MovieActivity. A verified PIN makes
 * that category current, clears the search box, reloads its movies from PlaybackPositionStore with
 * an empty filter and the current sort mode, updates the title with a count and resets the grid's
 * highlight and selection. An incorrect or missing PIN only shows a localized toast.
 */
package app.listeners;

import android.widget.Toast;

import com.fenvozo.livestore.activities.MovieActivity;

import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import app.tvui.LockDialog;
import app.ui.list.MovieGridAdapter;

public final class MovieCategoryPinCallback implements LockDialog.PinCallback {
    public final MovieActivity activity;
    public final int position;

    public MovieCategoryPinCallback(MovieActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onPinVerified() {
        activity.categoryPosition = position;
        activity.searchEdit.setText("");
        // The empty string matches the cleared search box, so the full category is loaded.
        activity.movies = PlaybackPositionStore.getInstance().getMoviesByCategory(
                activity.categories.get(position), "",
                activity.prefs.isM3u(), activity.sortMode);
        // The title is the name followed by the count, such as "Action(12)" for 12 movies.
        activity.categoryTitle.setText(
                activity.categories.get(position).getName()
                        + "(" + activity.movies.size() + ")");
        activity.movieAdapter.updateData(activity.movies);
        // clear the highlighted item and refresh its old and new rows
        MovieGridAdapter adapter = activity.movieAdapter;
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = -1;
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(adapter.selectedPosition);
        // The grid returns to its first item so the new category is shown from the top.
        activity.movieGrid.setSelectedPosition(0);
    }

    @Override
    public void onPinIncorrect() {
        Toast.makeText(activity, activity.wordModel.getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPinPrompt() {
        Toast.makeText(activity, activity.wordModel.getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }
}
