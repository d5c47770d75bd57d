/*
 * Base screen that connects to a playlist's panel and caches its catalogue. loadPlaylist splits
 * the playlist URL into a server and credentials, then fetch sends seven blocking requests on a
 * worker thread in a fixed order: login, the three category lists, then live streams, movies and
 * series. On success store runs on the UI thread. It saves the credentials and category lists to
 * preferences, rebuilds the visible lists through ApiConfig and writes the content into Realm.
 * onSeriesLoaded then reapplies the saved favourites, locks and resume points, and onLoadFinished
 * opens HomeActivity on success.
 */
package app.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.fenvozo.livestore.activities.HomeActivity;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.models.AppInfoModel;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.MovieModel;
import com.fenvozo.livestore.models.ResumeModel;
import com.fenvozo.livestore.models.ResumeSeriesModel;
import com.fenvozo.livestore.models.SeriesModel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.network.ApiService;
import app.network.ApiServiceFactory;
import app.tvui.NoConnectionFragment;
import base.BaseActivity;
import io.realm.Realm;
import retrofit2.Call;
import retrofit2.Response;

public abstract class LoadingActivity extends BaseActivity implements NoConnectionFragment.RetryListener {
    /**
     * Static, so every LoadingActivity shares it. While it is true, loadPlaylist returns at once
     * and onStart leaves the loading view as it is.
     */
    public static boolean isUpdating;

    public boolean isStopped;
    public boolean isPlaylistLoaded;
    public int selectedPlaylistPosition = -1;
    public LocalStore preferenceHelper;
    public WordModels wordModel;
    public Realm realm;
    public View loadingView;
    public AppInfoModel.UrlModel loadingPlaylist;
    /**
     * Holds the series list when store ran while the activity was stopped. onStart clears it
     * before handing it to onSeriesLoaded, so the list is handled once.
     */
    private List pendingSeries;

    public static void setLoading(boolean loading) {
        isUpdating = loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = new LocalStore(this);
        preferenceHelper.load();
        wordModel = AppConfig.getWordModels(this);
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
        // A load still in progress keeps its loading view when the screen returns.
        if (!isUpdating) showLoading(false);
        if (pendingSeries != null) {
            List loaded = pendingSeries;
            pendingSeries = null;
            onSeriesLoaded(loaded);
        }
    }

    @Override
    protected void onStop() {
        isStopped = true;
        super.onStop();
    }

    public void loadPlaylist(AppInfoModel.UrlModel playlist) {
        // Ignores the call while any load is running, including one started by another instance.
        if (isUpdating) return;
        loadingPlaylist = playlist;
        isPlaylistLoaded = false;
        ApiService api;
        String server, username, password;
        try {
            // Only the scheme and authority (host and port) become the server, and the path is
            // dropped. The username and password come from the query string and are null when
            // absent.
            Uri uri = Uri.parse(playlist.getUrl().trim());
            server = uri.getScheme() + "://" + uri.getEncodedAuthority();
            username = uri.getQueryParameter("username");
            password = uri.getQueryParameter("password");
            api = ApiServiceFactory.create(server + "/");
        } catch (RuntimeException e) {
            new ErrorToastCallback(this, 0).a();
            return;
        }
        // Set before the worker starts, so a second request is rejected at once.
        setLoading(true);
        showLoading(true);
        // The requests run synchronously, so they must stay off the UI thread.
        new Thread(() -> fetch(api, server, username, password)).start();
    }

    /**
     * Each request must succeed before the next is sent. The first failure skips the rest, and
     * nothing reaches store.
     */
    private void fetch(ApiService api, String server, String username, String password) {
        ErrorToastCallback failure;
        try {
            body(api.login(username, password));
            List<CategoryModel> live = body(api.getLiveCategories(username, password));
            List<CategoryModel> vod = body(api.getVodCategories(username, password));
            List<CategoryModel> series = body(api.getSeriesCategories(username, password));
            List<EPGChannel> channels = body(api.getLiveStreams(username, password));
            List<MovieModel> movies = body(api.getVodStreams(username, password));
            List<SeriesModel> shows = body(api.getSeries(username, password));
            // store runs on the UI thread because realm was opened there in onCreate, and Realm
            // instances are tied to their thread.
            runOnUiThread(() -> store(server, username, password, live, vod, series, channels, movies, shows));
            return;
        } catch (IOException e) {
            // Network errors and bad HTTP codes use kind 1. The SecurityException raised by body
            // for rejected credentials, and malformed replies, fall to the next catch and use kind
            // 0.
            failure = new ErrorToastCallback(this, 1);
        } catch (RuntimeException e) {
            // a panel answers rejected credentials with its user_info object where a list is expected
            failure = new ErrorToastCallback(this, 0);
        }
        runOnUiThread(failure::a);
    }

    /**
     * A 401 or 403 becomes a SecurityException, so fetch treats it as bad credentials. Any other
     * non-2xx code, or an empty body, becomes an IOException; for example, a 500 gives "HTTP 500".
     */
    private static <T> T body(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        if (response.code() == 401 || response.code() == 403) throw new SecurityException();
        if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
        return response.body();
    }

    /** Only a playlist whose panel answered replaces the connected one. */
    private void store(String server, String username, String password, List<CategoryModel> live, List<CategoryModel> vod,
                       List<CategoryModel> series, List<EPGChannel> channels, List<MovieModel> movies, List<SeriesModel> shows) {
        // When the playlist id, server or username differs from the saved ones, realm.M gets
        // PlayerComponentFactory.DELETE_ALL before anything new is written. Reloading the same
        // account skips this. String.valueOf turns a null username into "null", so the comparison
        // cannot throw.
        if (!loadingPlaylist.getId().equals(preferenceHelper.getPlaylistId()) || !server.equals(preferenceHelper.getServerUrl())
                || !String.valueOf(username).equals(preferenceHelper.getUsername())) {
            realm.M(PlayerComponentFactory.DELETE_ALL);
        }
        // Both edits use apply, which updates the in-memory preferences at once. The ApiConfig
        // calls that follow, which read through their own LocalStore, therefore see this account's
        // lists.
        preferenceHelper.preferences.edit().putString("server_url", server).putString("username", username)
                .putString("password", password).putString("playlist_id", loadingPlaylist.getId())
                .putBoolean("is_m3u", false).apply();
        preferenceHelper.preferences.edit().putString("live_categories", preferenceHelper.serializer.toJson(liveList(live)))
                .putString("vod_categories", preferenceHelper.serializer.toJson(leadingList(vod)))
                .putString("series_categories", preferenceHelper.serializer.toJson(leadingList(series))).apply();
        ApiConfig.saveHiddenLiveCategories(preferenceHelper.getCategoryFilters(), this);
        ApiConfig.saveHiddenVodCategories(preferenceHelper.getInvisibleVodCategories(), this);
        ApiConfig.saveHiddenSeriesCategories(preferenceHelper.getInvisibleSeriesCategories(), this);
        realm.M(new ReplaceAllTransaction(channels, 0));
        realm.M(new ReplaceAllTransaction(movies, 1));
        new ListUpdateCallback(this, realm.where(SeriesModel.class).d(), 2).b(shows);
        // If the activity stopped meanwhile, the series list is parked for onStart to pass to
        // onSeriesLoaded.
        if (isStopped) pendingSeries = shows;
    }

    /** The live list as the live screens index it: add group, recent, all, favourites, locked, the user's groups, the server's. */
    private List<CategoryModel> liveList(List<CategoryModel> server) {
        List<CategoryModel> list = new ArrayList<>(Arrays.asList(new CategoryModel("add_group", wordModel.getAdd_group()),
                new CategoryModel("resume_id", getString(R.string.live_recent)), new CategoryModel("all_id", getString(R.string.live_all)),
                new CategoryModel("fav_id", wordModel.getFavorite()), new CategoryModel("lock_id", getString(R.string.live_locked))));
        List<String> groups = preferenceHelper.getGroupNames();
        // User groups get ids 5000, 6000, 7000 and so on (index × 1000 + 5000). With two groups,
        // the five fixed rows come first, then ids 5000 and 6000 at positions 5 and 6, then the
        // server's categories. LiveCategoryAdapter counts by this layout.
        for (int i = 0; i < groups.size(); i++) list.add(new CategoryModel(String.valueOf(i * 1000 + 5000), groups.get(i)));
        list.addAll(server);
        return list;
    }

    /** The movie and series lists as their screens and HiddenCategoriesFragment index them: all, favourites, recent, the server's. */
    private List<CategoryModel> leadingList(List<CategoryModel> server) {
        // Recent comes third here but second in the live list, so the two lists cannot share
        // positions.
        List<CategoryModel> list = new ArrayList<>(Arrays.asList(new CategoryModel("all_id", wordModel.getSee_all()),
                new CategoryModel("fav_id", wordModel.getFavorite()), new CategoryModel("resume_id", getString(R.string.live_recent))));
        list.addAll(server);
        return list;
    }

    /**
     * Replays favourites, locks and resume points from preferences onto the freshly written Realm
     * data, then runs LoadCompleteCallback.
     */
    public void onSeriesLoaded(List loaded) {
        for (String name : preferenceHelper.getFavoriteChannels()) realm.M(new FavoriteTransaction(name, 0));
        for (String name : preferenceHelper.getFavoriteMovies()) realm.M(new FavoriteTransaction(name, 1));
        for (String name : preferenceHelper.getLockedChannels()) realm.M(new LockChannelTransaction(name, 0));
        for (ResumeModel resume : preferenceHelper.getResumeMovies()) realm.M(new ResumeMovieTransaction(resume, 0));
        for (ResumeSeriesModel resume : preferenceHelper.getResumeSeries()) realm.M(new ResumeSeriesTransaction(resume, 0));
        new LoadCompleteCallback(this).a();
    }

    /**
     * Hides the loading view in both cases, but opens HomeActivity and finishes only on success,
     * so a failure leaves the user on this screen.
     */
    public void onLoadFinished(boolean success) {
        showLoading(false);
        isPlaylistLoaded = success;
        if (success) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    /**
     * Clears the static flag first so a retry can start. No dialog is shown while the activity is
     * stopped, since showing a fragment after onStop can fail. No second dialog is shown while one
     * with this tag is already open.
     */
    public void onRequestFailed() {
        setLoading(false);
        showLoading(false);
        if (isStopped) return;
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag("fragment_no_connection") != null) return;
        NoConnectionFragment fragment = NoConnectionFragment.newInstance(this, getString(R.string.check_network));
        fragment.listener = this;
        fragment.show(fm, "fragment_no_connection");
    }

    @Override
    public void onRetry() {
        // Repeats the last attempted playlist; nothing happens if none was tried.
        if (loadingPlaylist != null) loadPlaylist(loadingPlaylist);
    }

    /**
     * Does nothing until a subclass assigns loadingView.
     */
    public void showLoading(boolean show) {
        if (loadingView != null) loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
