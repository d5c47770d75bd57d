/*
 * Acts on a subtitle choice for one of three player activities picked by type: 0 for
 * MoviePlayerActivity, 1 for SeriesPlayerActivity and any other value for MovieMobilePlayer. Each
 * branch stores the position and then takes one of three paths: it clears the subtitle, warns that
 * the choice has no file, or starts a SubtitleTask for the first file of the chosen subtitle using
 * the activity's session token. The same position indexes both lists.
 */
package app.listeners;

import android.widget.Toast;

import com.fenvozo.livestore.activities.MoviePlayerActivity;
import com.fenvozo.livestore.activities.SeriesPlayerActivity;
import com.fenvozo.livestore.activities.mobile.MovieMobilePlayer;
import com.fenvozo.livestore.models.SubtitleModel;

import androidx.appcompat.app.AppCompatActivity;
import app.api.ApiConfig;
import tasks.SubtitleTask;
import utils.Requests;

import java.util.List;

public final class SubtitleSelectListener implements app.tvui.SubtitleTrackFragment.SubtitleSelectListener {

    public final int type;

    public final AppCompatActivity activity;

    /**
     * Picker entries; only the size is read, to find the last position.
     */
    public final List items;

    /**
     * Subtitle models indexed by position; only positions before the last entry of items are ever
     * looked up.
     */
    public final List subtitles;

    public SubtitleSelectListener(AppCompatActivity activity, List items, List subtitles, int type) {
        this.type = type;
        this.activity = activity;
        this.items = items;
        this.subtitles = subtitles;
    }

    @Override
    public final void onTrackSelected(int position) {
        switch (this.type) {
            case 0:
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) this.activity;
                List<String> items = this.items;
                List<SubtitleModel.DataModel> subtitleModels = this.subtitles;
                // The position is stored on the activity before branching, so it is kept even when
                // no download starts.
                moviePlayerActivity.subtitlePosition = position;
                // The last entry of items takes no model, and loadSubtitle gets null, -1, -1. For
                // example, with four items, position 3 takes this path and positions 0 to 2 index
                // subtitles.
                if (position == items.size() - 1) {
                    moviePlayerActivity.loadSubtitle(null, -1, -1);
                } else if (subtitleModels.get(moviePlayerActivity.subtitlePosition).getAttributesModel().getFileModels().size() <= 0) {
                    Toast.makeText(moviePlayerActivity.getApplicationContext(), moviePlayerActivity.wordModel.getNo_subtitle(), Toast.LENGTH_LONG).show();
                } else {
                    // Only the first file is used. Its id goes into Requests.fileRequest, which is
                    // sent together with downloadUrl, the trimmed apiKey and the session token.
                    int file_id = ((SubtitleModel.FileModel) subtitleModels.get(moviePlayerActivity.subtitlePosition).getAttributesModel().getFileModels().get(0)).getFile_id();
                    // Without a session, no request is made and nothing else happens.
                    if (moviePlayerActivity.store.getSession() != null) {
                        String token = moviePlayerActivity.store.getSession().getToken();
                        SubtitleTask subtitleTask = new SubtitleTask(moviePlayerActivity);
                        subtitleTask.execute(Requests.fileRequest(file_id), ApiConfig.downloadUrl, ApiConfig.apiKey.trim(), token);
                        // The task reports its result back to the same activity.
                        subtitleTask.listener = moviePlayerActivity;
                        return;
                    }
                    return;
                }
                return;
            // Same steps for SeriesPlayerActivity.
            case 1:
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) this.activity;
                List<String> items2 = this.items;
                List<SubtitleModel.DataModel> subtitleModels2 = this.subtitles;
                seriesPlayerActivity.subtitlePosition = position;
                if (position == items2.size() - 1) {
                    seriesPlayerActivity.loadSubtitle(null, -1, -1);
                } else if (subtitleModels2.get(seriesPlayerActivity.subtitlePosition).getAttributesModel().getFileModels().size() <= 0) {
                    Toast.makeText(seriesPlayerActivity.getApplicationContext(), seriesPlayerActivity.wordModel.getNo_subtitle(), Toast.LENGTH_LONG).show();
                } else {
                    int file_id2 = ((SubtitleModel.FileModel) subtitleModels2.get(seriesPlayerActivity.subtitlePosition).getAttributesModel().getFileModels().get(0)).getFile_id();
                    if (seriesPlayerActivity.store.getSession() != null) {
                        String token2 = seriesPlayerActivity.store.getSession().getToken();
                        SubtitleTask subtitleTask2 = new SubtitleTask(seriesPlayerActivity);
                        subtitleTask2.execute(Requests.fileRequest(file_id2), ApiConfig.downloadUrl, ApiConfig.apiKey.trim(), token2);
                        subtitleTask2.listener = seriesPlayerActivity;
                        return;
                    }
                    return;
                }
                return;
            // Same steps for MovieMobilePlayer, reached for any type other than 0 or 1.
            default:
                MovieMobilePlayer movieMobilePlayer = (MovieMobilePlayer) this.activity;
                List<String> items3 = this.items;
                List<SubtitleModel.DataModel> subtitleModels3 = this.subtitles;
                movieMobilePlayer.subtitlePosition = position;
                if (position == items3.size() - 1) {
                    movieMobilePlayer.loadSubtitle(null, -1, -1);
                } else if (subtitleModels3.get(movieMobilePlayer.subtitlePosition).getAttributesModel().getFileModels().size() <= 0) {
                    Toast.makeText(movieMobilePlayer.getApplicationContext(), movieMobilePlayer.wordModel.getNo_subtitle(), Toast.LENGTH_LONG).show();
                } else {
                    int file_id3 = ((SubtitleModel.FileModel) subtitleModels3.get(movieMobilePlayer.subtitlePosition).getAttributesModel().getFileModels().get(0)).getFile_id();
                    if (movieMobilePlayer.store.getSession() != null) {
                        String token3 = movieMobilePlayer.store.getSession().getToken();
                        SubtitleTask subtitleTask3 = new SubtitleTask(movieMobilePlayer);
                        subtitleTask3.execute(Requests.fileRequest(file_id3), ApiConfig.downloadUrl, ApiConfig.apiKey.trim(), token3);
                        subtitleTask3.listener = movieMobilePlayer;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
