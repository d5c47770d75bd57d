/*
 * Callbacks for LiveActivity that handle results from the screens it launches and clicks in its
 * category list. A result whose is_changed is from_search restores the saved category and channel,
 * rebuilds the channel list, and refreshes the EPG and channel info. A result of add_group reloads
 * the categories from the saved groups. After either, the current channel is reselected and the
 * panel is hidden. A category click opens AddGroupActivity at index 0; for another category it
 * loads that category's channels, asking for a password first where parental control requires one.
 * All state lives in activity fields, which these methods read and write directly.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fenvozo.livestore.activities.AddGroupActivity;
import com.fenvozo.livestore.activities.LiveActivity;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;

import java.util.List;

import app.ui.list.LiveCategoryAdapter;
import app.api.ApiConfig;
import callbacks.ItemClickListener;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;

public final class LiveActivityCallbacks implements ItemClickListener, ActivityResultCallback {
    public final LiveActivity activity;

    public LiveActivityCallbacks(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object o) {
        // The raw Object is the ActivityResult delivered by the launcher this callback is
        // registered with.
        ActivityResult result = (ActivityResult) o;
        // Only an OK result that carries data changes anything. A cancelled result, or one without
        // data, leaves the screen as it is.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                if (data.getStringExtra("is_changed").equalsIgnoreCase("from_search")) {
                    activity.fromSearch = true;
                    activity.reloadData();
                    // Both positions are read back from saved preferences, not from the intent.
                    activity.categoryPosition = activity.preferenceHelper.getLastCategoryPos();
                    activity.channelPosition = activity.preferenceHelper.getLastChannelPos();
                    activity.channels = PlaybackPositionStore.getInstance().getChannels(activity.categories.get(activity.categoryPosition), "", activity.preferenceHelper.isM3u(), activity.preferenceHelper.getSortType());
                    // A saved channel position past the end of the new list falls back to 0. For
                    // example, with 3 channels and a saved position of 5, the first channel is
                    // used.
                    if (activity.channelPosition > activity.channels.size() - 1)
                        activity.channelPosition = 0;
                    activity.channelAdapter.setChannels(activity.channels, activity.channelPosition);
                    // With an empty list the previous current channel is kept, because get on an
                    // empty list would throw.
                    activity.currentChannel = activity.channels.isEmpty() ? activity.currentChannel : (EPGChannel) activity.channels.get(activity.channelPosition);
                    activity.categoryList.setSelectedPosition(activity.categoryPosition);
                    activity.categoryList.scrollToPosition(activity.categoryPosition);
                    LiveCategoryAdapter adapter = activity.categoryAdapter;
                    // The old and the new selected rows are both redrawn so the highlight moves.
                    // For example, going from row 2 to row 7 notifies rows 2 and 7.
                    int previousPosition = adapter.selectedPosition;
                    adapter.selectedPosition = activity.categoryPosition;
                    adapter.notifyItemChanged(previousPosition);
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    // Pending EPG refresh callbacks are removed before the EPG for the new stream
                    // is loaded. M3U playlists get no EPG, so null is shown instead.
                    if (!activity.preferenceHelper.isM3u()) {
                        activity.handler.removeCallbacks(activity.epgRunnable);
                        activity.loadEpg(activity.currentChannel.getStream_id());
                    } else {
                        activity.showEpg(null);
                    }
                    activity.channelName = activity.currentChannel.getName();
                    activity.channelNameText.setText(activity.channelName);
                    activity.updateFavoriteIcon(activity.currentChannel.is_favorite());
                    activity.updateChannelInfo(activity.channelPosition);
                } else if (data.getStringExtra("is_changed").equalsIgnoreCase("add_group")) {
                    activity.categories = activity.preferenceHelper.getGroupCategories();
                    LiveCategoryAdapter adapter = activity.categoryAdapter;
                    adapter.categories = activity.categories;
                    adapter.notifyDataSetChanged();
                    activity.categoryList.requestFocus();
                }
                // These steps run for any result that has data, including is_changed values other
                // than from_search and add_group.
                activity.selectChannel(activity.currentChannel);
                activity.setPanelVisible(false);
                activity.channelList.requestFocus();
                activity.channelList.setSelectedPosition(activity.channelPosition);
            }
        }
    }

    @Override
    public void onItemClick(Object categoryObject, Object indexObject, Object enterObject) {
        // The untyped arguments are the category, its list index, and whether it was confirmed
        // (true) or only focused (false).
        CategoryModel category = (CategoryModel) categoryObject;
        Integer index = (Integer) indexObject;
        Boolean enter = (Boolean) enterObject;
        // The focused index is recorded for every event, including focus-only ones.
        activity.focusedCategoryPosition = index;
        if (enter) {
            // Index 0 opens the add-group screen. If the current category is the resume list and a
            // channel is set, its resume position is saved first. The player is then released
            // before the launch.
            if (index == 0) {
                if (activity.categories.get(activity.categoryPosition).getId().equalsIgnoreCase("resume_id")) {
                    if (activity.currentChannel != null) {
                        activity.saveResumePosition();
                    }
                }
                activity.releasePlayer();
                activity.addGroupLauncher.launch(new Intent(activity, AddGroupActivity.class));
            } else {
                // Confirming the category that is already shown does nothing.
                if (activity.categoryPosition != index) {
                    activity.searchInput.setText("");
                    if (activity.preferenceHelper.isParentControlEnabled()) {
                        // Under parental control, a category whose id is in the adult id set, or
                        // is lock_id, needs a password. The exception is an empty lock list: that
                        // case only selects the index and shows a no-locked-channels message.
                        if ((ApiConfig.adultLiveCategoryIds.contains(category.getId()) || category.getId().equalsIgnoreCase("lock_id"))) {
                            if (category.getId().equalsIgnoreCase("lock_id")) {
                                if (activity.preferenceHelper.getLockedChannels().size() <= 0) {
                                    // Here the position changes but the channel list is not
                                    // reloaded.
                                    activity.categoryPosition = index;
                                    Toast.makeText(activity, activity.wordModel.getStr_no_lock_channels(), Toast.LENGTH_SHORT).show();
                                } else {
                                    activity.showPasswordDialog(index);
                                }
                            } else {
                                activity.showPasswordDialog(index);
                            }
                        } else {
                            activity.categoryPosition = index;
                            // The title is 1-based. For example, index 6 named News gives "7 •
                            // Group : News".
                            activity.groupTitle = (new StringBuilder()).append(activity.categoryPosition + 1).append(" \u2022 Group : ").append(activity.categories.get(activity.categoryPosition).getName()).toString();
                            // Positions after the first five categories belong to the user's own groups
                            if (activity.categoryPosition > 4 && activity.categoryPosition < activity.preferenceHelper.getGroupNames().size() + 5) {
                                if (activity.preferenceHelper.getGroupNames().size() <= 0)
                                    return;
                                // Positions from 5 onward map to group names by subtracting 5. For
                                // example, position 7 uses the third group name, and that group's
                                // saved channel names build the list.
                                String groupName = activity.preferenceHelper.getGroupNames().get(activity.categoryPosition - 5);
                                List<String> channelNames = activity.preferenceHelper.getGroupChannelNames(groupName);
                                activity.channels = PlaybackPositionStore.getInstance().getChannelsByNames(channelNames, "");
                            } else {
                                // Every other position loads the category's own channels using the
                                // saved sort type.
                                activity.channels = PlaybackPositionStore.getInstance().getChannels(category, "", activity.preferenceHelper.isM3u(), activity.preferenceHelper.getSortType());
                            }
                            activity.channelAdapter.setChannels(activity.channels, -1);
                            activity.channelList.setSelectedPosition(0);
                        }
                    } else {
                        // Without parental control, the same loading steps run with no password
                        // check.
                        activity.categoryPosition = index;
                        activity.groupTitle = (new StringBuilder()).append(activity.categoryPosition + 1).append(" \u2022 Group : ").append(activity.categories.get(activity.categoryPosition).getName()).toString();
                        if (activity.categoryPosition > 4 && activity.categoryPosition < activity.preferenceHelper.getGroupNames().size() + 5) {
                            if (activity.preferenceHelper.getGroupNames().size() <= 0)
                                return;
                            String groupName = activity.preferenceHelper.getGroupNames().get(activity.categoryPosition - 5);
                            List<String> channelNames = activity.preferenceHelper.getGroupChannelNames(groupName);
                            activity.channels = PlaybackPositionStore.getInstance().getChannelsByNames(channelNames, "");
                        } else {
                            activity.channels = PlaybackPositionStore.getInstance().getChannels(category, "", activity.preferenceHelper.isM3u(), activity.preferenceHelper.getSortType());
                        }
                        activity.channelAdapter.setChannels(activity.channels, -1);
                        activity.channelList.setSelectedPosition(0);
                    }

                }
            }
        }
    }
}
