/*
 * Handles actions in AddGroupActivity's group list and saves edited channel lists for the selected
 * group. A replace action on position 0 opens the new-group dialog; on other positions it shows
 * and focuses the channel panel. A non-replace action records the position and either opens the
 * rename menu or lists the group's channels. updateChannelList stores the edit as favourites for
 * group position 1, or as the named group's channels otherwise, then switches between the list and
 * the empty view.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenvozo.livestore.activities.AddGroupActivity;

import tvui.GroupEditorFragment;
import app.tvui.RenameFragment;
import app.ui.CallbackDispatcher;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;

import java.util.ArrayList;
import java.util.List;

public final class AddGroupCallback implements callbacks.ItemActionListener, GroupEditorFragment.Callback {
    public final AddGroupActivity activity;

    public AddGroupCallback(AddGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(Object titleObject, Object positionObject, Object replaceObject, Object optionObject) {
        String title = (String) titleObject;
        Integer position = (Integer) positionObject;
        Boolean replace = (Boolean) replaceObject;
        Boolean option = (Boolean) optionObject;
        // On TV the channel panel only gains focus. Other devices also load the group's channels
        // and record the position.
        if (replace) {
            if (position != 0) {
                if (activity.channelPanel.getVisibility() == View.GONE) {
                    activity.channelPanel.setVisibility(View.VISIBLE);
                }
                activity.channelPanel.requestFocus();
                if (!AppConfig.isTv(activity)) {
                    activity.showGroupChannels(title, position);
                    activity.selectedGroupPosition = position;
                }
            } else {
                // Position 0 opens the group dialog with false and an empty name. The rename path
                // passes true and an existing name instead.
                activity.showGroupDialog(false, "");
            }
        } else {
            activity.selectedGroupPosition = position;
            // Only positions above 1 open the rename menu, so entries 0 and 1 always just list
            // their channels. The menu's CallbackDispatcher with type 1 points back to this
            // activity.
            if (option && position > 1) {
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // A rename dialog still registered under the same tag is removed before the new
                // one is shown.
                Fragment existingRename = fm.findFragmentByTag("fragment_rename");
                if (existingRename != null) {
                    transaction.remove(existingRename);
                    transaction.commit();
                }
                RenameFragment renameFragment = new RenameFragment();
                renameFragment.callback = new CallbackDispatcher(activity, 1);
                renameFragment.show(fm, "fragment_rename");
            } else {
                activity.showGroupChannels(title, position);
            }
        }
    }

    public void updateChannelList(List modifiedChannels) {
        if (activity.selectedGroupPosition == 1) {
            // For favourites, every current favourite flag is cleared first. The new list is then
            // stored and each listed name flagged again, so channels dropped from the list lose
            // the flag.
            ArrayList<String> favoriteChannels = PlaybackPositionStore.getInstance().getFavoriteChannelNames();
            for (String favoriteId : favoriteChannels) {
                PlaybackPositionStore.getInstance().setChannelFavorite(favoriteId, false, NoOpSuccess.FAVORITE_REMOVED);
            }
            activity.preferenceHelper.setFavoriteChannels(modifiedChannels);
            for (String modifiedId : (List<String>) modifiedChannels) {
                PlaybackPositionStore.getInstance().setChannelFavorite(modifiedId, true, NoOpSuccess.FAVORITE_ADDED);
            }
        } else {
            activity.preferenceHelper.setGroupChannels(activity.selectedGroupName, modifiedChannels);
        }
        // An empty list shows the empty text and image in place of the channel list.
        if (modifiedChannels.size() == 0) {
            activity.emptyTextView.setVisibility(View.VISIBLE);
            activity.emptyImageView.setVisibility(View.VISIBLE);
            activity.channelRecyclerView.setVisibility(View.GONE);
        } else {
            activity.emptyTextView.setVisibility(View.GONE);
            activity.emptyImageView.setVisibility(View.GONE);
            activity.channelRecyclerView.setVisibility(View.VISIBLE);
            activity.channelAdapter.setItems(modifiedChannels);
        }
    }
}
