/*
 * Routes callbacks from many unrelated sources (UI clicks, dialogs, keyboard content commits,
 * network responses, player events, display refresh and codec scoring) through one class that
 * holds a target object and an integer kind. Switching methods pick a branch by kind and then cast
 * target and the arguments to the types that branch expects. The other methods ignore kind and
 * always cast target to one fixed type. A dispatcher is therefore usable only with methods whose
 * cast matches its target, and a mismatched pairing fails with ClassCastException at the cast.
 */
package app.ui;

import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.Toast;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvozo.livestore.activities.LiveChannelActivity;
import com.fenvozo.livestore.activities.MovieActivity;
import com.fenvozo.livestore.activities.MovieCreditActivity;
import com.fenvozo.livestore.activities.MovieInfoActivity;
import com.fenvozo.livestore.activities.MoviePlayerActivity;
import com.fenvozo.livestore.activities.SearchActivity;
import com.fenvozo.livestore.activities.mobile.MovieMobilePlayer;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.CastModel;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.MovieModel;

import callbacks.ItemClickListener;

import app.compat.ContentPayload;
import app.compat.ViewContentHelper;

import app.listeners.SearchPinCallback;
import app.listeners.MovieCategoryPinCallback;

import java.util.ArrayList;
import java.util.Iterator;

import app.ui.list.MovieGridAdapter;

import app.tvui.LockDialog;
import app.tvui.RenameFragment;
import app.tvui.SubtitleColorFragment;
import app.tvui.SearchFragment;
import app.tvui.TvDialog;

import org.json.JSONObject;

import io.realm.Realm;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;

import app.codec.CodecInfo;
import app.codec.CodecUtil;

import app.player.PlaybackParams;
import app.player.PlayerCore;
import app.player.PlayerEvents;
import app.player.TrackFormat;

import app.audio.AudioSettings;

import app.tracks.TrackState;

import app.metadata.MetadataBlock;

import app.grid.Grid;

import app.video.FrameReleaseTimer;
import app.video.VideoSizeInfo;

import app.util.Feed;
import app.util.LogUtil;

import app.network.JsonRequestSender;
import app.network.AuthenticatedJsonPoster;

import app.api.ApiConfig;

public final class CallbackDispatcher implements CommitContentListener, RenameFragment.RenameCallback, TvDialog.Listener, SearchFragment.OnChannelSelectedListener, ItemClickListener, Realm.Transaction.OnSuccess, SubtitleColorFragment.OnColorChangeListener, Response.ErrorListener, Response.Listener, Feed.Consumer, CodecUtil.Scorer, FrameReleaseTimer.DisplayHelper.Listener {

    /**
     * Selects the branch in switching methods. onItemClick uses 4, 5 or default; onSuccess uses 6
     * or default; onErrorResponse uses 10 or default; invoke uses 13 to 18 or default. Any other
     * value falls to that method's default branch.
     */
    public final int kind;
    /**
     * The object the callback acts on. Its runtime type must match the cast made by whichever
     * method is called.
     */
    public final Object target;

    @Override
    public void onChannelSelected(EPGChannel epgChannel) {
        // When the search box holds text, the list was filtered, so the full list for the current
        // category is reloaded before the picked channel is located. Positions 5 up to 5 plus the
        // group count are user groups, indexed at position minus 5. With 3 groups, positions 5, 6
        // and 7 map to groups 0, 1 and 2, and position 8 or any position up to 4 reads
        // categories.get(position) instead.
        LiveChannelActivity target = (LiveChannelActivity) this.target;
        target.releasePlayer();
        if (!target.searchEdit.getText().toString().isEmpty()) {
            if (target.categoryPosition > 4 && target.categoryPosition < 5 + target.preferences.getGroupNames().size()) {
                if (target.preferences.getGroupNames().size() > 0) {
                    target.channels = PlaybackPositionStore.getInstance().getChannelsByNames(target.preferences.getGroupChannelNames(target.preferences.getGroupNames().get(target.categoryPosition - 5)), "");
                }
            } else {
                target.channels = PlaybackPositionStore.getInstance().getChannels(target.categories.get(target.categoryPosition), "", target.preferences.isM3u(), 0);
            }
            // Cleared only after the reload, so the restored list is not filtered by the old
            // search text.
            target.searchEdit.setText("");
        }

        // Case-insensitive linear search by name over a snapshot of the channels. If no name
        // matches, the loop ends at size and position resets to 0, so the first row gets selected.
        ArrayList arrayList = new ArrayList(target.channels);
        int position = 0;
        while (true) {
            if (position >= arrayList.size()) {
                position = 0;
                break;
            } else if (((EPGChannel) arrayList.get(position)).getName().equalsIgnoreCase(epgChannel.getName())) {
                break;
            } else {
                position++;
            }
        }
        target.channelPosition = position;
        target.channelRecyclerView.setSelectedPosition(target.channelPosition);
        target.playChannel(epgChannel);
        // In M3U mode the EPG is shown with null rather than loaded. Otherwise it is loaded by
        // currentStreamId, which is read after playChannel has run.
        if (target.preferences.isM3u()) {
            target.showEpg(null);
        } else {
            target.loadEpg(target.currentStreamId);
        }
        target.updateChannelInfo(target.channelPosition);
        target.updateFavoriteIcon(target.currentChannel.is_favorite());
        target.infoLayout.setVisibility(View.VISIBLE);
        // Cancels any pending hide before restarting the timer, so the info panel stays visible
        // for a full fresh interval.
        target.handler.removeCallbacks(target.hideInfoRunnable);
        target.startHideInfoTimer();
    }

    /**
     * Accepts content committed by the keyboard. On API 25 and later, if the read-permission grant
     * flag is set, it first requests URI permission and returns false when that throws, so the
     * caller falls back. It then wraps the content URI in a ClipData, builds a payload with source
     * 2, and hands it to the target view. It returns true only when the view left nothing
     * unconsumed.
     */
    public boolean onCommitContent(InputContentWrapper content, int flags, Bundle bundle) {
        View target = (View) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean handled = false;
        if (sdkInt >= 25 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                content.source.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo info = (InputContentInfo) content.source.unwrap();
            // Copies the bundle, or creates one, so the caller's bundle is never modified when the
            // content info is added.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        ClipData clipData = new ClipData(content.source.getDescription(), new ClipData.Item(content.source.getContentUri()));
        // API 31 and later use the modern builder; earlier levels use the legacy one. Both get the
        // same clip and source 2.
        ContentPayload.Builder builder = sdkInt >= 31 ? new ContentPayload.ModernBuilder(clipData, 2) : new ContentPayload.LegacyBuilder(clipData, 2);
        builder.setLink(content.source.getLinkUri());
        builder.setExtras(bundle);
        // A null return means the view consumed the whole payload. Any remainder leaves handled
        // false.
        if (ViewContentHelper.receiveContent(target, builder.build()) == null) {
            handled = true;
        }
        return handled;
    }

    @Override
    public void onItemClick(Object item, Object position, Object selected) {
        boolean locked = false;
        switch (this.kind) {
            case 4:
                MovieActivity movieActivity = (MovieActivity) this.target;
                CategoryModel model = (CategoryModel) item;
                Integer index = (Integer) position;
                Boolean categorySelected = (Boolean) selected;
                // Recorded on every call, even when the click does nothing else.
                movieActivity.lastCategoryPosition = index;
                // Only a selected click on a different category does any work. Reselecting the
                // current category returns without change.
                if (categorySelected && movieActivity.categoryPosition != index) {
                    // Loads the category directly unless parental control is on and its id is in
                    // the adult category list. In that case a PIN dialog is shown instead.
                    if (!movieActivity.prefs.isParentControlEnabled() || !ApiConfig.adultMovieCategoryIds.contains(model.getId())) {
                        movieActivity.categoryPosition = index;
                        movieActivity.searchEdit.setText("");
                        movieActivity.movies = PlaybackPositionStore.getInstance().getMoviesByCategory(model, "", movieActivity.prefs.isM3u(), movieActivity.sortMode);
                        movieActivity.categoryTitle.setText(model.getName() + "(" + movieActivity.movies.size() + ")");
                        movieActivity.movieAdapter.updateData(movieActivity.movies);
                        MovieGridAdapter movieGridAdapter = movieActivity.movieAdapter;
                        // Clears the grid selection to -1 and notifies both the old and the new
                        // position, then moves focus to the first item of the new list.
                        int previous = movieGridAdapter.selectedPosition;
                        movieGridAdapter.selectedPosition = -1;
                        movieGridAdapter.notifyItemChanged(previous);
                        movieGridAdapter.notifyItemChanged(movieGridAdapter.selectedPosition);
                        movieActivity.movieGrid.setSelectedPosition(0);
                        return;
                    }
                    // Removes any existing "fragment_lock" fragment before showing a new one under
                    // the same tag. The PIN callback receives the clicked category index.
                    FragmentManager fragmentManager = movieActivity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    androidx.fragment.app.Fragment existing = fragmentManager.findFragmentByTag("fragment_lock");
                    if (existing != null) {
                        transaction.remove(existing).commit();
                    }
                    LockDialog lockDialog = LockDialog.newInstance(movieActivity.prefs.getParentPassword());
                    lockDialog.listener = new MovieCategoryPinCallback(movieActivity, index);
                    lockDialog.show(fragmentManager, "fragment_lock");
                    return;
                }
                return;
            case 5:
                MovieInfoActivity movieInfoActivity = (MovieInfoActivity) this.target;
                CastModel castModel = (CastModel) item;
                Boolean castSelected = (Boolean) selected;
                // Cast entries with an id of zero or less are ignored.
                if (castSelected && castModel.getId() > 0) {
                    Intent intent = new Intent(movieInfoActivity, MovieCreditActivity.class);
                    intent.putExtra("person_id", castModel.getId());
                    intent.putExtra("name", movieInfoActivity.movie.getName());
                    movieInfoActivity.startActivity(intent);
                    return;
                }
                return;
            default:
                SearchActivity searchActivity = (SearchActivity) this.target;
                MovieModel movieModel = (MovieModel) item;
                Boolean movieSelected = (Boolean) selected;
                if (movieSelected) {
                    // Lock rule when parental control is on. In M3U mode the lowercased category
                    // name is matched by substring against "xxx", "porn" and "adult", so "Adult
                    // Films" becomes "adult films" and is locked. Otherwise the category id must
                    // be in the adult category list.
                    if (searchActivity.preferenceHelper.isParentControlEnabled()) {
                        String category_name = movieModel.getCategory_name();
                        String category_id = movieModel.getCategory_id();
                        if (searchActivity.preferenceHelper.isM3u()) {
                            if (category_name.toLowerCase().contains("xxx") || category_name.toLowerCase().contains("porn") || category_name.toLowerCase().contains("adult")) {
                                locked = true;
                            }
                        } else {
                            locked = ApiConfig.adultMovieCategoryIds.contains(category_id);
                        }

                        if (locked) {
                            String name = movieModel.getName();
                            String stream_id = movieModel.getStream_id();
                            FragmentManager fragmentManager = searchActivity.getSupportFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                            androidx.fragment.app.Fragment existing = fragmentManager.findFragmentByTag("fragment_lock");
                            if (existing != null) {
                                transaction.remove(existing).commit();
                            }

                            LockDialog lockDialog = LockDialog.newInstance(searchActivity.preferenceHelper.getParentPassword());
                            // The PIN callback keeps the movie name and stream id, and the method
                            // returns without opening the info screen.
                            lockDialog.listener = new SearchPinCallback(searchActivity, name, stream_id);
                            lockDialog.show(fragmentManager, "fragment_lock");
                            return;
                        }
                    }

                    Intent intent = new Intent(searchActivity, MovieInfoActivity.class);
                    intent.putExtra("name", movieModel.getName());
                    intent.putExtra("stream_id", movieModel.getStream_id());
                    // Defaults to "UnNamed Category". In M3U mode the movie's own category name is
                    // used. Otherwise the first category in LTVApp.movieCategories whose id
                    // matches case-insensitively wins, and the default stays if none matches.
                    String cat_name = "UnNamed Category";
                    if (searchActivity.preferenceHelper.isM3u()) {
                        cat_name = movieModel.getCategory_name();
                    } else {
                        Iterator it = LTVApp.movieCategories.iterator();

                        while (it.hasNext()) {
                            CategoryModel my_category = (CategoryModel) it.next();
                            if (my_category.getId().equalsIgnoreCase(movieModel.getCategory_id())) {
                                cat_name = my_category.getName();
                                break;
                            }
                        }
                    }
                    intent.putExtra("category_name", cat_name);
                    searchActivity.startActivity(intent);
                }
                return;
        }
    }

    @Override
    public void onSuccess() {
        switch (this.kind) {
            case 6:
                ((MoviePlayerActivity) this.target).store.setMoviePositions(PlaybackPositionStore.getInstance().getMoviePositions());
                return;
            default:
                ((MovieMobilePlayer) this.target).store.setFavoriteMovies(PlaybackPositionStore.getInstance().getFavoriteMovies());
                Toast.makeText((MovieMobilePlayer) target, ((MovieMobilePlayer) this.target).wordModel.getMovie_is_added_to_fav(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void invoke(Object subscriber) {
        switch (this.kind) {
            case 13: {
                AudioSettings settings = (AudioSettings) this.target;
                PlayerEvents.Listener listener = (PlayerEvents.Listener) subscriber;
                listener.onAudioSettingsChanged(settings);
                return;
            }
            case 14: {
                TrackState trackState = (TrackState) this.target;
                PlayerEvents.Listener listener = (PlayerEvents.Listener) subscriber;
                listener.onTrackStateChanged(trackState);
                return;
            }
            case 15: {
                PlaybackParams params = (PlaybackParams) this.target;
                PlayerEvents.Listener listener = (PlayerEvents.Listener) subscriber;
                listener.onPlaybackParamsChanged(params);
                return;
            }
            case 16:
                ((PlayerEvents.Listener) subscriber).onCurrentState(((PlayerCore) this.target).currentState);
                return;
            case 17:
                ((PlayerEvents.Listener) subscriber).onMetadataBlock((MetadataBlock) this.target);
                return;
            case 18:
                ((PlayerEvents.Listener) subscriber).onVideoSizeInfo((VideoSizeInfo) this.target);
                return;
            default:
                ((Grid) subscriber).refresh();
                return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        switch (this.kind) {
            case 10:
                ((JsonRequestSender) this.target).callback.onResult(null, ((JsonRequestSender) this.target).errorCode);
                return;
            default:
                ((AuthenticatedJsonPoster) this.target).callback.onResult(null);
        }
    }

    /**
     * Argument order is target then kind, the reverse of the field order.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onColorChanged() {
        // Color.parseColor throws IllegalArgumentException if either stored color string is not a
        // parsable color.
        app.tvui.SubtitleSettingsFragment fragment = (app.tvui.SubtitleSettingsFragment) this.target;
        fragment.textColorSwatch.setBackgroundColor(android.graphics.Color.parseColor(fragment.prefs.getSubtitleColor()));
        fragment.backgroundColorSwatch.setBackgroundColor(android.graphics.Color.parseColor(fragment.prefs.getSubtitleBgColor()));
    }

    /**
     * Converts the refresh rate in Hz to a frame period in nanoseconds and sets the vsync offset
     * to 80% of it. At 60 Hz the period is 16,666,666 ns and the offset is 16,666,666 × 80 / 100 =
     * 13,333,332 ns. Multiplying before dividing keeps integer precision. With no display, both
     * fields get Long.MIN_VALUE + 1.
     */
    public final void updateRefreshRate(Display display) {
        long sampledVsyncTimeNs;
        if (display != null) {
            long refreshRate = (long) (1.0E9d / display.getRefreshRate());
            ((FrameReleaseTimer) this.target).refreshPeriodNs = refreshRate;
            sampledVsyncTimeNs = refreshRate * 80 / 100;
        } else {
            LogUtil.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            sampledVsyncTimeNs = -9223372036854775807L;
            ((FrameReleaseTimer) this.target).refreshPeriodNs = -9223372036854775807L;
        }
        ((FrameReleaseTimer) this.target).vsyncOffsetNs = sampledVsyncTimeNs;
    }

    @Override
    public final int matchesPattern(Object candidate) {
        CodecInfo codecInfo = (CodecInfo) candidate;
        return codecInfo.isFormatSupported((TrackFormat) this.target) && codecInfo.checkFormat((TrackFormat) this.target, false) ? 1 : 0;
    }

    @Override
    public void onResponse(Object result) {
        AuthenticatedJsonPoster fetcher = (AuthenticatedJsonPoster) target;
        JSONObject response = (JSONObject) result;
        try {
            fetcher.callback.onResult(response);
        } catch (Exception e) {
            fetcher.callback.onResult(null);
            e.printStackTrace();
        }
    }
}
