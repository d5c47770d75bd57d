package app.listeners;

import android.widget.Toast;

import com.fenvozo.livestore.activities.MovieActivity;
import com.fenvozo.livestore.models.CategoryModel;

import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import app.tvui.LockDialog;
import app.ui.list.MovieGridAdapter;

public final class MoviePinCallback2 implements LockDialog.PinCallback {
    public final MovieActivity activity;
    public final int position;

    public MoviePinCallback2(MovieActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onPinVerified() {
        MovieActivity act = this.activity;
        act.categoryPosition = position;
        act.searchEdit.setText("");
        act.movies = PlaybackPositionStore.getInstance().getMoviesByCategory(
                (CategoryModel) act.categories.get(position), "",
                act.prefs.isM3u(), act.sortMode);
        act.categoryTitle.setText(
                ((CategoryModel) activity.categories.get(position)).getName()
                        + "(" + activity.movies.size() + ")");
        activity.movieAdapter.updateData(activity.movies);
        // clear the highlighted item and refresh its old and new rows
        MovieGridAdapter adapter = activity.movieAdapter;
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = -1;
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(adapter.selectedPosition);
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
