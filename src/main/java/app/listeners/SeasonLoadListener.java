/*
 * Handles three SeasonActivity events in one object: season selection, completion of a Realm
 * transaction, and a failed Volley request. Selecting a season loads its episodes into the episode
 * grid. A finished transaction copies the name, season and episode positions of queried
 * SeriesModel records into the stored resume list. A request error returns focus to the season
 * grid and reports that there are no episodes.
 */
package app.listeners;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvozo.livestore.activities.SeasonActivity;
import com.fenvozo.livestore.models.ResumeSeriesModel;
import com.fenvozo.livestore.models.Season;
import com.fenvozo.livestore.models.SeriesModel;

import callbacks.ItemClickListener;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.internal.OsResults;
import io.realm.u0_2;

import java.util.ArrayList;

public final class SeasonLoadListener implements ItemClickListener, Response.ErrorListener, Realm.Transaction.OnSuccess {
	public final SeasonActivity activity;

	@Override
	public final void onItemClick(Object seasonObject, Object positionObject, Object selectedObject) {
		Season season = (Season) seasonObject;
		Integer position = (Integer) positionObject;
		Boolean selected = (Boolean) selectedObject;
		// Only a selected item reloads the episodes and resets the grid to its first episode,
		// while currentSeasonPos is updated on every call.
		if (selected) {
			activity.seasonPos = position;
			activity.seasonName = season.getName();
			activity.seasonAdapter.notifyItemChanged(activity.seasonPos);
			activity.episodes = season.getEpisodeModels();
			activity.episodeAdapter.updateEpisodes(activity.episodes, activity.seasonName);
			activity.episodeGridView.setSelectedPosition(0);
			activity.episodeGridView.scrollToPosition(0);
		}

		activity.currentSeasonPos = position;
	}

	@Override
	public final void onSuccess() {
		LocalStore preferenceHelper = this.activity.preferenceHelper;
		PlaybackPositionStore realmController = PlaybackPositionStore.getInstance();
		ArrayList<ResumeSeriesModel> resumeList = new ArrayList<>();
		// The query is built on SeriesModel with b("is_recent") and run with d(); each result
		// becomes a ResumeSeriesModel carrying only its name and its season and episode positions.
		RealmQuery query = realmController.realm.where(SeriesModel.class);
		query.b("is_recent");
		u0_2 results = query.d();
		OsResults.a_2 iterator = results.new c_2();

		while (iterator.hasNext()) {
			SeriesModel series = (SeriesModel) iterator.next();
			ResumeSeriesModel resumeModel = new ResumeSeriesModel();
			resumeModel.setName(series.getName());
			resumeModel.setSeason_pos(series.getSeason_pos());
			resumeModel.setEpisode_pos(series.getEpisode_pos());
			resumeList.add(resumeModel);
		}

		// The whole list goes to saveResumeSeries in one call, even when the query returns
		// nothing.
		preferenceHelper.saveResumeSeries(resumeList);
	}

	public SeasonLoadListener(SeasonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		// The season grid is made focusable and focused again so the user can choose another
		// season after the failed load.
		activity.seasonGridView.setFocusable(true);
		activity.seasonGridView.requestFocus();
		String message = activity.wordModel.getNo_episode();
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
