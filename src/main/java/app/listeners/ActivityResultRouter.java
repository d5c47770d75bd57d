/*
 * Routes callbacks from many listener interfaces to one handler object. The constructor stores a
 * target and an integer type. Each callback casts target to the class it expects, and onItemClick
 * and onResponse also switch on type to choose a branch. The creator must pair each type with a
 * target of the matching class, or the cast throws ClassCastException. Item clicks drive screen
 * actions such as opening catch-up playback, opening a category's channels, jumping from search to
 * live TV, switching live groups, handling playlist menu choices, filling the group editor, and
 * renaming or deleting a group.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvozo.livestore.activities.AddGroupActivity;
import com.fenvozo.livestore.activities.CatchUpActivity;
import com.fenvozo.livestore.activities.CatchUpPlayerActivity;
import com.fenvozo.livestore.activities.CategoryActivity;
import com.fenvozo.livestore.activities.ChangePlaylistActivity;
import com.fenvozo.livestore.activities.HomeActivity;
import com.fenvozo.livestore.activities.LiveActivity;
import com.fenvozo.livestore.activities.LiveChannelActivity;
import com.fenvozo.livestore.activities.MovieInfoActivity;
import com.fenvozo.livestore.activities.SearchActivity;
import com.fenvozo.livestore.activities.SeriesActivity;
import com.fenvozo.livestore.activities.mobile.LiveChannelMobileActivity;
import com.fenvozo.livestore.activities.mobile.LiveMobileActivity;
import com.fenvozo.livestore.apps.LTVApp;
import com.fenvozo.livestore.models.AppInfoModel;
import com.fenvozo.livestore.models.CatchUpEpg;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.SubTitleUserModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.api.ApiConfig;
import metadata.Header;
import app.network.ApiKeyRequester;
import app.network.JsonRequestSender;
import network.SubtitleRequester;
import app.tvui.ConnectFragment;
import app.tvui.ExitFragment;
import tvui.GroupEditorFragment;
import app.tvui.GroupFragment;
import tvui.GroupSelectionAdapter;
import tvui.PlaylistFragment;
import app.tvui.RenameFragment;
import app.ui.CallbackDispatcher;
import com.fenvozo.livestore.app.storage.AppConfig;
import io.realm.Realm;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;

/**
 * Each instance serves only the callback its type selects. Methods other than onItemClick and
 * onResponse ignore type and cast target straight to one class.
 */
public final class ActivityResultRouter implements callbacks.ItemClickListener, PlaylistFragment.Listener,
        ActivityResultCallback, Realm.Transaction.OnSuccess, SubtitleRequester.Callback,
        Response.Listener, Response.ErrorListener, player.Applier.Callback, events.Feed.Consumer,
        events.ErrorListener, checks.Checker.Callback {
    /**
     * Selects the branch. In onItemClick the values are 0, 1, 2, 6, 8, 9 and 10, and any other
     * value is the rename menu. In onResponse, 12 means a JSON request, and any other value is a
     * subtitle request.
     */
    public final int type;
    /**
     * The object acted on. Its runtime class must match what the invoked callback casts it to.
     */
    public final Object target;

    public ActivityResultRouter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object object) {
        // The home screen reloads only when the launched activity returned RESULT_OK with a data
        // intent. A cancelled result, or one with no data, leaves it unchanged.
        HomeActivity homeActivity = (HomeActivity) this.target;
        ActivityResult result = (ActivityResult) object;
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            homeActivity.refreshContent();
        }
    }

    @Override
    public void onItemClick(Object item, Object itemPosition, Object clicked) {
        // itemPosition arrives as an Integer and clicked as a Boolean. Some branches treat clicked
        // true as a press and false as a selection change only.
        switch (this.type) {
            case 0: {
            AddGroupActivity addGroupActivity = (AddGroupActivity) this.target;
            Integer position = (Integer) itemPosition;
            // For the add-group list this only records the highlighted position. No press check is
            // made.
            addGroupActivity.selectedChannelPosition = position;
                return;
            }
            case 1: {
            CatchUpActivity catchUpActivity = (CatchUpActivity) this.target;
            CatchUpEpg epg = (CatchUpEpg) item;
            Integer position = (Integer) itemPosition;
            Boolean isClick = (Boolean) clicked;
            // On a press, only programmes whose archive flag equals 1 open the catch-up player.
            // The selected position is stored afterwards whether or not it was a press.
            if (isClick) {
                if (epg.getHas_archive() == 1) {
                    Intent intent = new Intent(catchUpActivity, CatchUpPlayerActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("stream_id", catchUpActivity.channel.getStream_id());
                    // The whole event list is sent as JSON together with the tapped position, not
                    // just the single programme.
                    intent.putExtra("epg_model", new Gson().toJson(catchUpActivity.epgEvents));
                    catchUpActivity.startActivity(intent);
                } else {
                    Toast.makeText(catchUpActivity, "This program can not be play", Toast.LENGTH_SHORT).show();
                }
            }
            catchUpActivity.selectedPosition = position;
                return;
            }
            case 2: {
            CategoryActivity categoryActivity = (CategoryActivity) this.target;
            CategoryModel category = (CategoryModel) item;
            Integer position = (Integer) itemPosition;
            Boolean isClick = (Boolean) clicked;
            if (isClick) {
                // List position 0 opens AddGroupActivity through the activity's launcher instead
                // of showing a category.
                if (position.intValue() == 0) {
                    categoryActivity.activityLauncher.launch(new Intent(categoryActivity, AddGroupActivity.class));
                } else if (categoryActivity.preferenceHelper.isParentControlEnabled() && (categoryActivity.isLockedCategory(category.getName().toLowerCase()) ||
                        category.getId().equalsIgnoreCase("lock_id"))) {
                    // This branch runs only under parental control. The lock_id entry with no
                    // locked channels just shows a message. Every other protected category asks
                    // for the PIN before anything opens.
                    if (category.getId().equalsIgnoreCase("lock_id") && categoryActivity.preferenceHelper.getLockedChannels().size() <= 0) {
                        Toast.makeText(categoryActivity, categoryActivity.wordModel.getStr_no_lock_channels(), Toast.LENGTH_SHORT).show();
                    } else {
                        categoryActivity.showPinDialog(category);
                    }
                } else {
                    // The category position is saved before launch. TV devices get
                    // LiveChannelActivity and others the mobile variant, both with is_full false.
                    categoryActivity.preferenceHelper.setCategoryPosition(position);
                    Intent intent;
                    if (AppConfig.isTv(categoryActivity)) {
                        intent = new Intent(categoryActivity, LiveChannelActivity.class);
                    } else {
                        intent = new Intent(categoryActivity, LiveChannelMobileActivity.class);
                    }
                    intent.putExtra("is_full", false);
                    categoryActivity.activityLauncher.launch(intent);
                }
            } else {
                // A non-press only moves the stored selection.
                categoryActivity.selectedPosition = position;
            }
                return;
            }
            case 6: {
            SearchActivity searchActivity = (SearchActivity) this.target;
            EPGChannel channel = (EPGChannel) item;
            Boolean isClick = (Boolean) clicked;
            if (isClick) {
                PlaybackPositionStore.getInstance().updateChannelState(channel.getName(), true, NoOpSuccess.CHANNEL_UPDATED);
                ApiConfig.saveHiddenLiveCategories(searchActivity.preferenceHelper.getCategoryFilters(), searchActivity);
                ArrayList categories = LTVApp.liveCategories;
                int selectedCatPosition = 2; // "all", which lists a channel whose category is hidden
                // M3U playlists are matched on category name, other sources on category id.
                // Example: with the channel's id matching index 3 of the list, position 3 is
                // stored. With no match, the default stays at 2.
                if (searchActivity.preferenceHelper.isM3u()) {
                    // match by category name; the first match is taken
                    String catName = channel.getCategory_name();
                    for (int i = 0; i < categories.size(); i++) {
                        if (((CategoryModel) categories.get(i)).getName().equalsIgnoreCase(catName)) {
                            selectedCatPosition = i;
                            break;
                        }
                    }
                } else {
                    // match by category id; the last match is kept
                    String catId = channel.getCategory_id();
                    for (int i = 0; i < categories.size(); i++) {
                        if (((CategoryModel) categories.get(i)).getId().equalsIgnoreCase(catId)) {
                            selectedCatPosition = i;
                        }
                    }
                }
                // Rebuilds that category's channel list with an empty filter and the current sort.
                // It then scans by name, ignoring case, for the channel's index; a name not found
                // leaves index 0.
                io.realm.z_2 channels = PlaybackPositionStore.getInstance().getChannels((CategoryModel) categories.get(selectedCatPosition), "", searchActivity.preferenceHelper.isM3u(), searchActivity.preferenceHelper.getSortType());
                int selectedChannelPosition = 0;
                for (int i = 0; i < channels.size(); i++) {
                    if (channel.getName().equalsIgnoreCase(((EPGChannel) channels.get(i)).getName())) {
                        selectedChannelPosition = i;
                        break;
                    }
                }
                // Both indices are stored before either exit path runs.
                searchActivity.preferenceHelper.setCategoryPosition(selectedCatPosition);
                searchActivity.preferenceHelper.setChannelPosition(selectedChannelPosition);
                // When opened on its own, search starts the full-screen live player. When opened
                // for a result, it returns RESULT_OK with is_changed set to from_search and then
                // finishes.
                if (!searchActivity.isForResult) {
                    Intent intent;
                    if (AppConfig.isTv(searchActivity)) {
                        intent = new Intent(searchActivity, LiveActivity.class);
                    } else {
                        intent = new Intent(searchActivity, LiveMobileActivity.class);
                    }
                    intent.putExtra("is_full", true);
                    searchActivity.startActivity(intent);
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("is_changed", "from_search");
                    searchActivity.setResult(Activity.RESULT_OK, resultIntent);
                    searchActivity.finish();
                }
            }
                return;
            }
            case 8: {
            LiveMobileActivity liveActivity = (LiveMobileActivity) this.target;
            CategoryModel category = (CategoryModel) item;
            Integer position = (Integer) itemPosition;
            Boolean isClick = (Boolean) clicked;
            if (isClick) {
                // Position 0 opens AddGroupActivity. If the current category is resume_id and a
                // channel is playing, its resume entry is saved first. The player is released
                // before the launch.
                if (position.intValue() == 0) {
                    if (liveActivity.categories.get(liveActivity.categoryPos).getId().equalsIgnoreCase("resume_id")) {
                        if (liveActivity.currentChannel != null) {
                            liveActivity.saveResumeChannel();
                        }
                    }
                    liveActivity.releasePlayer();
                    liveActivity.addGroupLauncher.launch(new Intent(liveActivity, AddGroupActivity.class));
                } else if (liveActivity.categoryPos != position.intValue()) {
                    liveActivity.searchEdit.setText("");
                    // Under parental control, ids in ApiConfig.adultLiveCategoryIds and the
                    // lock_id entry need unlocking. An empty lock_id list records the new position
                    // and shows a message without touching the channel list.
                    if (liveActivity.preferenceHelper.isParentControlEnabled() && (ApiConfig.adultLiveCategoryIds.contains(category.getId()) || category.getId().equalsIgnoreCase("lock_id"))) {
                        if (category.getId().equalsIgnoreCase("lock_id") && liveActivity.preferenceHelper.getLockedChannels().size() <= 0) {
                            liveActivity.categoryPos = position.intValue();
                            Toast.makeText(liveActivity, liveActivity.wordModel.getStr_no_lock_channels(), Toast.LENGTH_SHORT).show();
                        } else {
                            liveActivity.showLockDialog(position);
                        }
                    } else {
                        io.realm.u0_2<EPGChannel> channels;
                        liveActivity.categoryPos = position.intValue();
                        // The group title is 1-based. Example: position 6 named Sports gives "7 •
                        // Group : Sports".
                        liveActivity.groupTitle = (liveActivity.categoryPos + 1) + " " + '•' + " " + "Group : " + liveActivity.categories.get(liveActivity.categoryPos).getName();
                        // positions 5.. map to the user's own groups
                        if (liveActivity.categoryPos <= 4 || liveActivity.categoryPos >= liveActivity.preferenceHelper.getGroupNames().size() + 5) {
                            // Example with three saved group names: positions 0 to 4, and 8
                            // upward, query by category. Positions 5 to 7 read group names 0 to 2
                            // and load those channels by name.
                            channels = PlaybackPositionStore.getInstance().getChannels(category, "", liveActivity.preferenceHelper.isM3u(), liveActivity.preferenceHelper.getSortType());
                            liveActivity.channels = channels;
                        } else if (liveActivity.preferenceHelper.getGroupNames().size() > 0) {
                            String groupName = liveActivity.preferenceHelper.getGroupNames().get(liveActivity.categoryPos - 5);
                            List<String> channelNames = liveActivity.preferenceHelper.getGroupChannelNames(groupName);
                            channels = PlaybackPositionStore.getInstance().getChannelsByNames(channelNames, "");
                            liveActivity.channels = channels;
                        } else {
                            return;
                        }
                        liveActivity.channelAdapter.setChannels(channels, -1);
                        // After the adapter receives the new list, the list scrolls back to its
                        // first row.
                        liveActivity.channelList.scrollToPosition(0);
                    }
                }
            }
                return;
            }
            case 9: {
            ConnectFragment connectFragment = (ConnectFragment) this.target;
            Integer position = (Integer) itemPosition;
            // The menu closes first. Its listener must be a PlaylistActionCallback: first holds
            // the activity, error holds the playlist index and second holds the playlist model.
            connectFragment.dismiss();
            PlaylistActionCallback playlistCallback = (PlaylistActionCallback) connectFragment.listener;
            ChangePlaylistActivity activity = (ChangePlaylistActivity) playlistCallback.first;
            int playlistPosition = playlistCallback.error;
            AppInfoModel.UrlModel model = (AppInfoModel.UrlModel) playlistCallback.second;
            // Menu position 0 selects the playlist. Position 1 edits it unless is_protected is
            // "1". Position 2 asks before deleting it. Any other position does nothing.
            if (position != 0) {
                if (position != 1) {
                    if (position == 2) {
                        FragmentManager fm = activity.getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        // A delete dialog still registered under the same tag is removed before
                        // the new one is shown.
                        Fragment existingDeleteFragment = fm.findFragmentByTag("fragment_delete");
                        if (existingDeleteFragment != null) {
                            transaction.remove(existingDeleteFragment).commit();
                        }
                        ExitFragment deleteFragment = ExitFragment.newInstance(activity.wordModel.getDelete_playlist() + "?", activity.wordModel.getWant_delete_playlist(), activity.wordModel.getStr_yes(), activity.wordModel.getNo());
                        // The confirmation's listener gets the activity, the dialog and the
                        // playlist model, so a yes can act on this playlist.
                        deleteFragment.listener = new PlaylistRequestHandler(activity, deleteFragment, model);
                        deleteFragment.show(fm, "fragment_delete");
                    }
                } else if (model.getIs_protected().equalsIgnoreCase("1")) {
                    Toast.makeText(activity, activity.wordModel.getPlaylist_protected(), Toast.LENGTH_SHORT).show();
                } else {
                    activity.openPlaylistEditor(playlistPosition);
                }
            } else if (activity.isPlaylistLoaded && activity.selectedPlaylistPosition == playlistPosition) {
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
            } else {
                activity.selectedPlaylistPosition = playlistPosition;
                activity.loadPlaylist(model);
            }
                return;
            }
            case 10: {
            GroupFragment groupFragment = (GroupFragment) this.target;
            Integer position = (Integer) itemPosition;
            Boolean isClick = (Boolean) clicked;
            if (isClick) {
                // The picker's listener must be the GroupSelectionAdapter, whose editor receives
                // the chosen group.
                GroupSelectionAdapter adapter = (GroupSelectionAdapter) groupFragment.listener;
                GroupEditorFragment editor = adapter.editor;
                editor.selectedGroupPosition = position;
                editor.groupTitleView.setText(editor.categories.get(position).getName());
                editor.groupNameView.setText(editor.categories.get(position).getName());
                editor.channels = PlaybackPositionStore.getInstance().getChannels(editor.categories.get(position), "", editor.isM3u, 0);
                // Builds one flag per channel, true when the name is not in selectedNames.
                // Example: channels A, B, C with selectedNames holding B give true, false, true.
                editor.flags = new boolean[editor.channels.size()];
                for (int i = 0; i < editor.channels.size(); i++) {
                    editor.flags[i] = !editor.selectedNames.contains(editor.channels.get(i).getName());
                }
                editor.adapter.setData(editor.channels, editor.flags);
                // Focus moves to the first channel only when the group has any. The picker is then
                // closed.
                if (editor.channels.size() > 0) {
                    editor.channelRecyclerView.setSelectedPosition(0);
                }
                groupFragment.dismiss();
            }
                return;
            }
            default: {
            // Any type not matched above is treated as the rename menu. Its callback must be a
            // CallbackDispatcher whose target is AddGroupActivity.
            RenameFragment renameFragment = (RenameFragment) this.target;
            Integer position = (Integer) itemPosition;
            renameFragment.dismiss();
            AddGroupActivity activity = (AddGroupActivity) ((CallbackDispatcher) renameFragment.callback).target;
            // Menu position 0 reopens the group dialog with true and the selected group's name.
            // Any other position deletes the group.
            if (position != 0) {
                List<CategoryModel> categories = activity.preferenceHelper.getGroupCategories();
                // Both stored lists are filtered as copies and then written back whole. Only the
                // first name match, ignoring case, is dropped from each.
                ArrayList<CategoryModel> removeList = new ArrayList<>(categories);
                for (int i = 0; i < categories.size(); i++) {
                    if (activity.groupNames.get(activity.selectedGroupPosition).equalsIgnoreCase(categories.get(i).getName())) {
                        removeList.remove(categories.get(i));
                        break;
                    }
                }
                List<String> sourceNames = activity.preferenceHelper.getGroupNames();
                ArrayList<String> keepList = new ArrayList<>(sourceNames);
                for (int i = 0; i < sourceNames.size(); i++) {
                    if (activity.groupNames.get(activity.selectedGroupPosition).equalsIgnoreCase(sourceNames.get(i))) {
                        keepList.remove(sourceNames.get(i));
                        break;
                    }
                }
                // The shortened name and category lists are saved before the hidden-category save
                // and the removal of the group's own entry.
                activity.preferenceHelper.setGroupNames(keepList);
                activity.preferenceHelper.setGroupCategories(removeList);
                Log.e("changeModelSize", String.valueOf(removeList.size()));
                Log.e("myModelSize", String.valueOf(keepList.size()));
                ApiConfig.saveHiddenLiveCategories(activity.preferenceHelper.getCategoryFilters(), activity);
                activity.preferenceHelper.removeGroup(activity.groupNames.get(activity.selectedGroupPosition));
                // The name is removed from the in-memory list only after it was used as the key
                // above. The list then resets to index 0 and the channel pane is emptied.
                activity.groupNames.remove(activity.groupNames.get(activity.selectedGroupPosition));
                activity.groupAdapter.setGroups(activity.groupNames, 0);
                activity.groupRecyclerView.setSelectedPosition(0);
                activity.channelAdapter.setItems(new ArrayList<>());
            } else {
                activity.showGroupDialog(true, activity.groupNames.get(activity.selectedGroupPosition));
            }
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // Type 12 passes the JSON to the JsonRequestSender's callback along with its errorCode.
        // Any other type passes it to the SubtitleRequester's callback.
        switch (type) {
            case 12: {
            JsonRequestSender jsonRequestSender = (JsonRequestSender) this.target;
            JSONObject json = (JSONObject) response;
            // If the callback throws, it is called again with null. The caller then gets a null
            // result instead of the exception.
            try {
                jsonRequestSender.callback.onResult(json, jsonRequestSender.errorCode);
            } catch (Exception e) {
                jsonRequestSender.callback.onResult(null, jsonRequestSender.errorCode);
                e.printStackTrace();
            }
                return;
            }
            default: {
            SubtitleRequester subtitleRequester = (SubtitleRequester) this.target;
            JSONObject result = (JSONObject) response;
            try {
                subtitleRequester.callback.onSubtitleResponse(result);
            } catch (Exception e) {
                subtitleRequester.callback.onSubtitleResponse(null);
                e.printStackTrace();
            }
            }
        }
    }

    /**
     * Every Volley error is reported to the ApiKeyRequester's callback as a null result with code
     * 1000, whatever its cause.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ((ApiKeyRequester) this.target).callback.onResult(null, 1000);
    }

    /**
     * Delivers the Header stored as target to the player event listener passed in.
     */
    @Override
    public void invoke(Object listener) {
        Header header = (Header) this.target;
        ((player.PlayerEvents.Listener) listener).onHeader(header);
    }

    /**
     * Hands the Exception stored as target to the session listener passed in.
     */
    @Override
    public void reportError(Object object) {
        Exception e = (Exception) this.target;
        sessions.Callback.Listener listener = (sessions.Callback.Listener) object;
        listener.onError(e);
    }

    /**
     * A null result is ignored. Otherwise the JSON is mapped with Gson to SubTitleUserModel and
     * saved in preferences.
     */
    @Override
    public void onSubtitleResponse(JSONObject result) {
        SeriesActivity seriesActivity = (SeriesActivity) this.target;
        if (result != null) {
            SubTitleUserModel subtitle = new Gson().fromJson(result.toString(), SubTitleUserModel.class);
            seriesActivity.preferenceHelper.setSubTitleUser(subtitle);
        }
    }

    /**
     * Setting -1 means the equality check in the playlist menu's select branch will not match a
     * non-negative index. The next selection then loads the playlist instead of reopening home.
     */
    @Override
    public void resetPlaylistIndex() {
        ChangePlaylistActivity activity = (ChangePlaylistActivity) this.target;
        activity.selectedPlaylistPosition = -1;
    }

    /**
     * Runs after a Realm transaction succeeds and copies the store's current movie positions into
     * preferences.
     */
    @Override
    public void onSuccess() {
        MovieInfoActivity activity = (MovieInfoActivity) this.target;
        activity.preferenceHelper.setMoviePositions(PlaybackPositionStore.getInstance().getMoviePositions());
    }
}
