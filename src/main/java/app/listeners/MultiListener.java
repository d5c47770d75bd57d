/*
 * One listener object serves many unrelated callbacks, most of which pick their behaviour from the
 * type code and act on the target given to the constructor. Each method that uses target casts it
 * to the class its type code implies, so an instance works only for the callbacks matching that
 * class and otherwise throws ClassCastException. The UI callbacks read and write public fields of
 * activities and fragments directly, such as the catch-up day and programme positions also set by
 * CatchUpEpgCallback and the channel, focus and favourite state of the live screens. The remaining
 * callbacks forward results to or through the target.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvozo.livestore.activities.CatchUpActivity;
import com.fenvozo.livestore.activities.CategoryActivity;
import com.fenvozo.livestore.activities.ChangePlaylistActivity;
import com.fenvozo.livestore.activities.HomeActivity;
import com.fenvozo.livestore.activities.LiveActivity;
import com.fenvozo.livestore.activities.LiveChannelActivity;
import com.fenvozo.livestore.activities.MovieActivity;
import com.fenvozo.livestore.activities.MovieInfoActivity;
import com.fenvozo.livestore.activities.SearchActivity;
import com.fenvozo.livestore.activities.SeriesActivity;
import com.fenvozo.livestore.activities.SeriesInfoActivity;
import com.fenvozo.livestore.activities.SeriesSecondActivity;
import com.fenvozo.livestore.activities.mobile.MovieMobilePlayer;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.AppInfoModel;
import com.fenvozo.livestore.models.CatchupModel;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.SeriesModel;
import com.fenvozo.livestore.models.SubTitleUserModel;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.ui.list.CatchUpAdapter;
import app.api.ApiConfig;
import callbacks.ItemActionListener;
import callbacks.ItemClickListener;
import app.network.ApiKeyRequester;
import app.network.AuthenticatedJsonPoster;
import network.SubtitleRequester;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import io.realm.Realm;
import tvui.ChannelLockFragment;
import tvui.ChannelUnlockCallback;
import app.tvui.ConnectFragment;
import tvui.MessageDialog;
import tvui.OptionDialog;
import app.tvui.SearchChannelFragment;
import app.tvui.SearchFragment;

public final class MultiListener implements ItemClickListener, MessageDialog.Listener, ItemActionListener,
        SubtitleRequester.Callback, Realm.Transaction.OnSuccess, Response.Listener, Response.ErrorListener, v4.q_2.b_2,
        v4.q_2.a_2, d3.a_2.d, d3.l_2, z2.h_2.a_2, j0.d {

    /**
     * Codes seen in the switches are 0–5, 7–10 and 18; any other value takes the default branch of
     * whichever method is called.
     */
    public final int type;
    /**
     * Must match type, e.g. onItemClick with type 0 needs a CatchUpActivity here.
     */
    public final Object target;

    /**
     * Type 3 leaves the home screen for the playlist picker; every other type applies the target
     * OptionDialog's currently selected option.
     */
    @Override
    public final void onConfirm() {
        switch (this.type) {
            case 3: {
                HomeActivity homeActivity = (HomeActivity) this.target;
                Intent intent = new Intent(homeActivity, ChangePlaylistActivity.class);
                // The picker receives is_home as false, and calling finish() after startActivity
                // removes the home screen from the back stack.
                intent.putExtra("is_home", false);
                homeActivity.startActivity(intent);
                homeActivity.finish();
                return;
            }
            default: {
                OptionDialog optionDialog = (OptionDialog) this.target;
                optionDialog.applyOption(optionDialog.selectedOption);
                return;
            }
        }
    }

    /**
     * Forwards the time value to the target's f and returns its result unchanged.
     */
    @Override
    public final long a(long timeUs) {
        return ((d3.p_2) this.target).f(timeUs);
    }

    /**
     * Type 18 hands the listener's J a value read from the object enclosing the target; any other
     * type hands F the target itself.
     */
    @Override
    public final void invoke(Object listener) {
        switch (this.type) {
            case 18: {
                v2.b0_2.b_2 inner = (v2.b0_2.b_2) this.target;
                ((v2.h1_2.c_2) listener).J(inner.this$0.O);
                return;
            }
            default: {
                v2.n_2 value = (v2.n_2) this.target;
                ((v2.h1_2.c_2) listener).F(value);
                return;
            }
        }
    }

    /**
     * clicked true means the item was chosen and false that focus moved onto it; the false path
     * mostly just records the position.
     */
    @Override
    public final void onItemClick(Object item, Object itemPosition, Object clicked) {
        switch (this.type) {
            case 0: {
                CatchUpActivity catchUpActivity = (CatchUpActivity) this.target;
                CatchupModel catchupModel = (CatchupModel) item;
                Integer position = (Integer) itemPosition;
                Boolean isClick = (Boolean) clicked;
                // Picking a day swaps the programme list to that day's events and reselects the
                // now-playing row, the same steps CatchUpEpgCallback takes after loading.
                if (isClick.booleanValue()) {
                    catchUpActivity.epgEvents = catchupModel.getEpgEvents();
                    int nowPlaying = -1;
                    // The last listing flagged now_playing wins; with none, programPos falls back
                    // to 0 and liveIndex is set to -1.
                    for (int index = 0; index < catchUpActivity.epgEvents.size(); index++) {
                        if (catchUpActivity.epgEvents.get(index).getNow_playing() == 1) {
                            nowPlaying = index;
                        }
                    }
                    catchUpActivity.programPos = nowPlaying == -1 ? 0 : nowPlaying;
                    CatchUpAdapter catchUpAdapter = catchUpActivity.programAdapter;
                    catchUpAdapter.epgs = catchUpActivity.epgEvents;
                    catchUpAdapter.notifyDataSetChanged();
                    catchUpActivity.programGrid.setSelectedPosition(catchUpActivity.programPos);
                    catchUpAdapter.focusedPosition = catchUpActivity.programPos;
                    catchUpAdapter.highlightEnabled = false;
                    catchUpAdapter.notifyItemChanged(catchUpActivity.programPos);
                    catchUpAdapter.liveIndex = nowPlaying;
                    catchUpAdapter.notifyItemChanged(nowPlaying);
                }
                // dayPos is updated on focus as well as on click.
                catchUpActivity.dayPos = position.intValue();
                return;
            }
            case 1: {
                CategoryActivity categoryActivity = (CategoryActivity) this.target;
                CategoryModel categoryModel = (CategoryModel) item;
                Integer position = (Integer) itemPosition;
                Boolean isClick = (Boolean) clicked;
                if (isClick.booleanValue()) {
                    // The lock check uses the lower-cased name, and the PIN dialog replaces
                    // opening the category only while parental control is on.
                    String lowerCase = categoryModel.getName().toLowerCase();
                    if (categoryActivity.isLockedCategory(lowerCase) &&
                            categoryActivity.preferenceHelper.isParentControlEnabled()) {
                        categoryActivity.showPinDialog(categoryModel);
                        return;
                    }
                    Intent intent = new Intent(categoryActivity, SeriesSecondActivity.class);
                    // The position goes out as an Integer extra, and the screen starts through
                    // activityLauncher rather than startActivity.
                    intent.putExtra("category_pos", position);
                    categoryActivity.activityLauncher.launch(intent);
                    return;
                }
                categoryActivity.focusedPosition = position.intValue();
                return;
            }
            case 2: {
                ChangePlaylistActivity changePlaylistActivity = (ChangePlaylistActivity) this.target;
                AppInfoModel.UrlModel urlModel = (AppInfoModel.UrlModel) item;
                Integer position = (Integer) itemPosition;
                Boolean isClick = (Boolean) clicked;
                if (isClick.booleanValue()) {
                    // Positions run one past the list: with 3 playlists, 0–2 are playlists and 3
                    // opens the editor with -1.
                    if (position.intValue() == changePlaylistActivity.playlists.size()) {
                        changePlaylistActivity.openPlaylistEditor(-1);
                        return;
                    }
                    changePlaylistActivity.selectedPlaylist = urlModel;
                    // A playlist whose id is "0" loads straight away; any other id shows the
                    // connect dialog first.
                    if (urlModel.getId().equalsIgnoreCase("0")) {
                        changePlaylistActivity.loadPlaylist(changePlaylistActivity.selectedPlaylist);
                        return;
                    }
                    AppInfoModel.UrlModel playlist = changePlaylistActivity.selectedPlaylist;
                    FragmentManager fragmentManager = changePlaylistActivity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Removing any fragment already tagged fragment_connect keeps a single connect
                    // dialog on screen.
                    Fragment fragment = fragmentManager.findFragmentByTag("fragment_connect");
                    if (fragment != null) {
                        transaction.remove(fragment).commit();
                    }
                    String name = playlist.getName();
                    ConnectFragment connectFragment = new ConnectFragment();
                    connectFragment.context = changePlaylistActivity;
                    connectFragment.portalName = name;
                    // The dialog's listener keeps the clicked position and playlist.
                    connectFragment.listener = new PlaylistActionCallback(changePlaylistActivity, position, playlist);
                    connectFragment.show(fragmentManager, "fragment_connect");
                    return;
                }
                changePlaylistActivity.focusedPos = position.intValue();
                return;
            }
            case 8: {
                SearchActivity searchActivity = (SearchActivity) this.target;
                SeriesModel seriesModel = (SeriesModel) item;
                Boolean isClick = (Boolean) clicked;
                if (isClick.booleanValue()) {
                    Intent intent = new Intent(searchActivity, SeriesInfoActivity.class);
                    intent.putExtra("name", seriesModel.getName());
                    intent.putExtra("series_id", seriesModel.getSeries_id());
                    // This label stays when nothing matches; non-M3U series match category_id
                    // case-insensitively against LTVApp.seriesCategories and take the first hit,
                    // while M3U series use their own category name.
                    String categoryName = "UnNamed Category";
                    if (!searchActivity.preferenceHelper.isM3u()) {
                        String category_id = seriesModel.getCategory_id();
                        Iterator<CategoryModel> it = LTVApp.seriesCategories.iterator();
                        while (it.hasNext()) {
                            CategoryModel next = it.next();
                            if (next.getId().equalsIgnoreCase(category_id)) {
                                categoryName = next.getName();
                                break;
                            }
                        }
                    } else {
                        categoryName = seriesModel.getCategory_name();
                    }
                    intent.putExtra("category_name", categoryName);
                    searchActivity.startActivity(intent);
                    return;
                }
                return;
            }
            case 9: {
                SeriesActivity seriesActivity = (SeriesActivity) this.target;
                CategoryModel categoryModel = (CategoryModel) item;
                Integer position = (Integer) itemPosition;
                Boolean isClick = (Boolean) clicked;
                if (isClick.booleanValue()) {
                    // Clicking the current category again does nothing; a new one clears the
                    // search text and reloads all its series with an empty query under the current
                    // sortType.
                    if (seriesActivity.categoryPos != position.intValue()) {
                        seriesActivity.searchView.setText("");
                        seriesActivity.categoryPos = position.intValue();
                        seriesActivity.seriesList = PlaybackPositionStore.getInstance().getSeries(categoryModel, "",
                                seriesActivity.preferenceHelper.isM3u(), seriesActivity.sortType);
                        // The title shows name and count, e.g. "Drama(12)" for twelve series.
                        seriesActivity.titleText.setText(categoryModel.getName() + "(" + seriesActivity.seriesList.size() + ")");
                        seriesActivity.seriesAdapter.updateData(seriesActivity.seriesList);
                        seriesActivity.seriesGrid.setSelectedPosition(0);
                        return;
                    }
                    return;
                }
                seriesActivity.focusedCategoryPos = position.intValue();
                return;
            }
            default: {
                SearchChannelFragment searchChannelFragment = (SearchChannelFragment) this.target;
                EPGChannel channel = (EPGChannel) item;
                Boolean isClick = (Boolean) clicked;
                if (isClick.booleanValue()) {
                    // A click removes the channel name from selectedNames, and removeAll drops
                    // every copy rather than one; moving focus onto a channel adds its name once
                    // if absent.
                    if (searchChannelFragment.selectedNames.contains(channel.getName())) {
                        searchChannelFragment.selectedNames.removeAll(Collections.singletonList(channel.getName()));
                        return;
                    }
                    return;
                }
                if (!searchChannelFragment.selectedNames.contains(channel.getName())) {
                    searchChannelFragment.selectedNames.add(channel.getName());
                    return;
                }
                return;
            }
        }
    }

    /**
     * Types 4 and 5 handle live channel lists in two activities; the default handles a
     * SearchFragment. The focus position is recorded before any branch runs.
     */
    @Override
    public final void onItemAction(Object item, Object itemPosition, Object clicked, Object longClicked) {
        // Shared by case 4 and the default case, with opposite meanings there.
        boolean check = true;
        switch (this.type) {
            case 4: {
                LiveActivity liveActivity = (LiveActivity) this.target;
                EPGChannel channel = (EPGChannel) item;
                Integer position = (Integer) itemPosition;
                Boolean isClick = (Boolean) clicked;
                Boolean isLongClick = (Boolean) longClicked;
                liveActivity.focusedPos = position;
                // Clicks act only outside full screen: the stream already playing goes full
                // screen, and any other channel passes the lock rule before playing.
                if (isClick.booleanValue()) {
                    if (!liveActivity.isFullScreen) {
                        if (liveActivity.currentStreamId.equalsIgnoreCase(channel.getStream_id())) {
                            // In the resume_id category channelPosition is reset to 0 before going
                            // full screen.
                            if (liveActivity.categories.get(liveActivity.categoryPosition).getId().equalsIgnoreCase("resume_id")) {
                                liveActivity.channelPosition = 0;
                            }
                            liveActivity.isFullScreen = true;
                            liveActivity.showFullScreen();
                            return;
                        }
                        // A PIN is needed with parental control on when either the all_id category
                        // is open and the channel sits in a protected category, or the channel is
                        // locked, not in a protected category, and lock_id is not the open
                        // category.
                        if ((liveActivity.categories.get(liveActivity.categoryPosition).getId().equalsIgnoreCase("all_id")
                                && liveActivity.isProtectedCategory(channel.getCategory_id(), channel.getCategory_name())
                                && liveActivity.preferenceHelper.isParentControlEnabled()) ||
                                (liveActivity.preferenceHelper.isParentControlEnabled()
                                        && !liveActivity.isProtectedCategory(channel.getCategory_id(), channel.getCategory_name())
                                        && !liveActivity.categories.get(liveActivity.categoryPosition).getId().equalsIgnoreCase("lock_id")
                                        && channel.is_locked())) {
                            check = false;
                        }
                        if (check) {
                            liveActivity.channelPosition = position;
                            liveActivity.selectChannel(channel);
                            return;
                        } else {
                            liveActivity.showChannelLock(channel, position, 0);
                            return;
                        }
                    }
                    return;
                }
                if (isLongClick.booleanValue()) {
                    // updateFavoriteIcon reads is_favorite only after toggleFavorite has run.
                    liveActivity.toggleFavorite(channel, position);
                    liveActivity.updateFavoriteIcon(channel.is_favorite());
                    return;
                }
                // Focus alone, outside full screen, refreshes the name, favourite icon and info
                // panel for the focused channel.
                if (!liveActivity.isFullScreen) {
                    if (liveActivity.preferenceHelper.isM3u()) {
                        // M3U playlists skip the EPG request and call showEpg with null.
                        liveActivity.showEpg(null);
                    } else {
                        // Drops any pending post of epgRunnable on handler before the EPG for this
                        // stream is requested.
                        liveActivity.handler.removeCallbacks(liveActivity.epgRunnable);
                        liveActivity.loadEpg(channel.getStream_id());
                    }
                    liveActivity.channelName = channel.getName();
                    liveActivity.channelNameText.setText(liveActivity.channelName);
                    liveActivity.updateFavoriteIcon(channel.is_favorite());
                    liveActivity.updateChannelInfo(liveActivity.focusedPos);
                    return;
                }
                return;
            }
            case 5: {
                LiveChannelActivity liveChannelActivity = (LiveChannelActivity) this.target;
                EPGChannel channel = (EPGChannel) item;
                Integer position = (Integer) itemPosition;
                Boolean isClick = (Boolean) clicked;
                Boolean isLongClick = (Boolean) longClicked;
                liveChannelActivity.focusedPos = position;
                if (isClick.booleanValue()) {
                    if (!liveChannelActivity.isFullScreen) {
                        if (liveChannelActivity.currentStreamId.equalsIgnoreCase(channel.getStream_id())) {
                            if (liveChannelActivity.categories.get(liveChannelActivity.categoryPosition).getId().equalsIgnoreCase("resume_id")) {
                                liveChannelActivity.channelPosition = 0;
                            }
                            liveChannelActivity.isFullScreen = true;
                            liveChannelActivity.showFullScreen();
                            return;
                        }
                        // The same lock rule as type 4 in negated form: the channel plays unless
                        // one of the two PIN conditions holds. Example: parental control on,
                        // lock_id open and a locked channel plays directly.
                        if (!(liveChannelActivity.preferences.isParentControlEnabled()
                                && liveChannelActivity.categories.get(liveChannelActivity.categoryPosition).getId().equalsIgnoreCase("all_id")
                                && liveChannelActivity.isProtectedCategory(channel.getCategory_id(),
                                channel.getCategory_name())) &&
                                (!liveChannelActivity.preferences.isParentControlEnabled()
                                        || liveChannelActivity.isProtectedCategory(channel.getCategory_id(),
                                        channel.getCategory_name())
                                        || liveChannelActivity.categories.get(liveChannelActivity.categoryPosition).getId()
                                        .equalsIgnoreCase("lock_id")
                                        || !channel.is_locked())) {
                            liveChannelActivity.channelPosition = position;
                            liveChannelActivity.playChannel(channel);
                            return;
                        } else {
                            liveChannelActivity.showChannelLock(channel, position, 0);
                            return;
                        }
                    }
                    return;
                }
                if (isLongClick.booleanValue()) {
                    liveChannelActivity.toggleFavorite(channel, position);
                    liveChannelActivity.updateFavoriteIcon(channel.is_favorite());
                    return;
                }
                if (!liveChannelActivity.isFullScreen) {
                    if (liveChannelActivity.preferences.isM3u()) {
                        liveChannelActivity.showEpg(null);
                    } else {
                        liveChannelActivity.handler.removeCallbacks(liveChannelActivity.epgRunnable);
                        liveChannelActivity.loadEpg(channel.getStream_id());
                    }
                    liveChannelActivity.channelName = channel.getName();
                    liveChannelActivity.channelNameText.setText(liveChannelActivity.channelName);
                    liveChannelActivity.updateFavoriteIcon(channel.is_favorite());
                    liveChannelActivity.updateChannelInfo(liveChannelActivity.focusedPos);
                    return;
                }
                return;
            }
            default: {
                SearchFragment searchFragment = (SearchFragment) this.target;
                EPGChannel channel = (EPGChannel) item;
                Integer position = (Integer) itemPosition;
                Boolean isClick = (Boolean) clicked;
                // lastIndex is stored for every action; a non-click does nothing else.
                searchFragment.lastIndex = position.intValue();
                if (isClick.booleanValue()) {
                    // sourceType 4 skips the per-channel lock; for other sources a locked channel
                    // needs the PIN while parental control is on.
                    if (searchFragment.store.isParentControlEnabled() && searchFragment.sourceType != 4 && channel.is_locked()) {
                        FragmentManager fragmentManager = searchFragment.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        // Any earlier lock dialog with the same tag is removed so only one is
                        // shown.
                        Fragment fragment = fragmentManager.findFragmentByTag("fragment_channel_lock");
                        if (fragment != null) {
                            transaction.remove(fragment).commit();
                        }
                        ChannelLockFragment lockFragment = ChannelLockFragment.newInstance(searchFragment.store.getParentPassword());
                        lockFragment.listener = new ChannelUnlockCallback(searchFragment, channel);
                        lockFragment.show(fragmentManager, "fragment_channel_lock");
                        return;
                    }
                    // Only sourceType 2 goes on to the adult-category check; other sources select
                    // the channel and close the search.
                    if (searchFragment.sourceType != 2) {
                        searchFragment.listener.onChannelSelected(channel);
                        searchFragment.dismiss();
                        return;
                    }
                    String category_id = channel.getCategory_id();
                    String category_name = channel.getCategory_name();
                    // check ends true when the channel needs a PIN: non-M3U uses the category id
                    // list in ApiConfig, M3U requires the lower-cased category name to contain one
                    // of the three keywords; this check does not consult isParentControlEnabled.
                    if (!searchFragment.store.isM3u()) {
                        check = ApiConfig.adultLiveCategoryIds.contains(category_id);
                    } else if (!(category_name.toLowerCase().contains("adult") ||
                            category_name.toLowerCase().contains("xxx") || category_name.toLowerCase().contains("porn"))) {
                        check = false;
                    }
                    if (!check) {
                        searchFragment.listener.onChannelSelected(channel);
                        searchFragment.dismiss();
                        return;
                    }
                    FragmentManager lockManager = searchFragment.getChildFragmentManager();
                    androidx.fragment.app.FragmentTransaction lockTransaction = lockManager.beginTransaction();
                    Fragment lockTag = lockManager.findFragmentByTag("fragment_channel_lock");
                    if (lockTag != null) {
                        lockTransaction.remove(lockTag).commit();
                    }
                    ChannelLockFragment adultLockFragment = ChannelLockFragment.newInstance(searchFragment.store.getParentPassword());
                    // ChannelUnlockCallback receives the fragment and channel as the PIN dialog's
                    // listener.
                    adultLockFragment.listener = new ChannelUnlockCallback(searchFragment, channel);
                    adultLockFragment.show(lockManager, "fragment_channel_lock");
                    return;
                }
                return;
            }
        }
    }

    /**
     * Runs after a Realm transaction succeeds and copies the store's positions into preferences:
     * movie positions for type 7 and the default, series positions for type 10.
     */
    @Override
    public final void onSuccess() {
        switch (this.type) {
            case 7:
                ((MovieInfoActivity) this.target).preferenceHelper.setMoviePositions(PlaybackPositionStore.getInstance().getMoviePositions());
                return;
            case 10:
                ((SeriesInfoActivity) this.target).preferenceHelper.saveResumeSeries(PlaybackPositionStore.getInstance().getSeriesPositions());
                return;
            default:
                ((MovieMobilePlayer) this.target).store.setMoviePositions(PlaybackPositionStore.getInstance().getMoviePositions());
                return;
        }
    }

    /**
     * Only a non-null reply is stored, and the target must be a MovieActivity whatever the type.
     */
    @Override
    public final void onSubtitleResponse(JSONObject jsonObject) {
        MovieActivity movieActivity = (MovieActivity) this.target;
        if (jsonObject != null) {
            SubTitleUserModel subTitleUserModel = new Gson().fromJson(jsonObject.toString(), SubTitleUserModel.class);
            movieActivity.prefs.setSubTitleUser(subTitleUserModel);
        }
    }

    /**
     * Ignores target and type: wraps flags in a new v2.h1_2.b_2 and passes it to the listener's R.
     */
    @Override
    public final void c(Object object, v4.j_2 flags) {
        v2.h1_2.c_2 listener = (v2.h1_2.c_2) object;
        listener.R(new v2.h1_2.b_2(flags));
    }

    /**
     * Calls f on the buffer before passing it to the target's b.add; the buffer must be an
     * i4.c_2.b_2.
     */
    @Override
    public final void g(z2.h_2 buffer) {
        i4.c_2 decoder = (i4.c_2) this.target;
        h4.m_2 outputBuffer = (i4.c_2.b_2) buffer;
        outputBuffer.f();
        decoder.b.add(outputBuffer);
    }

    /**
     * uri and map are not used; the result is the same as j().
     */
    @Override
    public final d3.h_2[] i(Uri uri, Map map) {
        return j();
    }

    /**
     * Builds a new one-element array on each call: the factory's b test on the format chooses
     * between an h4.k_2 made from factory.a(format) and the format, and an a4.j_2.b_2.
     */
    public final d3.h_2[] j() {
        v2.h0_2 format = (v2.h0_2) this.target;
        d3.h_2[] extractors = new d3.h_2[1];
        h4.j_2 factory = h4.j_2.a;
        extractors[0] = factory.b(format) ? new h4.k_2(factory.a(format), format) : new a4.j_2.b_2(format);
        return extractors;
    }

    /**
     * Any Volley error is reported to the poster's callback as a null result.
     */
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ((AuthenticatedJsonPoster) this.target).callback.onResult(null);
    }

    /**
     * If the callback throws on the real JSON, it is called again with null and the same second
     * argument, and the exception is printed.
     */
    @Override
    public final void onResponse(Object response) {
        ApiKeyRequester apiKeyRequester = (ApiKeyRequester) this.target;
        JSONObject jsonObject = (JSONObject) response;
        try {
            apiKeyRequester.callback.onResult(jsonObject, 1000);
        } catch (Exception e) {
            apiKeyRequester.callback.onResult(null, 1000);
            e.printStackTrace();
        }
    }

    /**
     * Takes target before type; both fields are final and stay fixed for the object's life.
     */
    public MultiListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
