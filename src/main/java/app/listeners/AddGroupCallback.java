package app.listeners;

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
    public void onItemAction(Object p0, Object p1, Object p2, Object p3) {
        String title = (String) p0;
        Integer position = (Integer) p1;
        Boolean replace = (Boolean) p2;
        Boolean option = (Boolean) p3;
        AddGroupActivity activity = this.activity;
        AddGroupActivity addGroupActivity = activity;
        if (replace) {
            if (position != 0) {
                if (addGroupActivity.channelPanel.getVisibility() == 8) {
                    addGroupActivity.channelPanel.setVisibility(0);
                }
                addGroupActivity.channelPanel.requestFocus();
                if (!AppConfig.isTv(addGroupActivity)) {
                    addGroupActivity.showGroupChannels(title, position);
                    addGroupActivity.selectedGroupPosition = position;
                }
            } else {
                addGroupActivity.showGroupDialog(false, "");
            }
        } else {
            addGroupActivity.selectedGroupPosition = position;
            if (option && position > 1) {
                FragmentManager fm = addGroupActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                Fragment existingRename = fm.findFragmentByTag("fragment_rename");
                if (existingRename != null) {
                    transaction.remove(existingRename);
                    transaction.commit();
                }
                RenameFragment renameFragment = new RenameFragment();
                renameFragment.callback = new CallbackDispatcher(addGroupActivity, 1);
                renameFragment.show(fm, "fragment_rename");
            } else {
                addGroupActivity.showGroupChannels(title, position);
            }
        }
    }

    public void updateChannelList(List p0) {
        List modifiedChannels = (List) p0;
        AddGroupActivity activity = this.activity;
        if (activity.selectedGroupPosition == 1) {
            ArrayList favoriteChannels = (ArrayList) PlaybackPositionStore.getInstance().getFavoriteChannelNames();
            for (String favoriteId : (ArrayList<String>) favoriteChannels) {
                PlaybackPositionStore.getInstance().setChannelFavorite(favoriteId, false, SeriesSyncType.FAVORITE_REMOVED);
            }
            activity.preferenceHelper.setFavoriteChannels(modifiedChannels);
            for (String modifiedId : (List<String>) modifiedChannels) {
                PlaybackPositionStore.getInstance().setChannelFavorite(modifiedId, true, FavoriteSyncType.FAVORITE_ADDED);
            }
        } else {
            activity.preferenceHelper.setGroupChannels(activity.selectedGroupName, modifiedChannels);
        }
        if (modifiedChannels.size() == 0) {
            activity.emptyTextView.setVisibility(0);
            activity.emptyImageView.setVisibility(0);
            activity.channelRecyclerView.setVisibility(8);
        } else {
            activity.emptyTextView.setVisibility(8);
            activity.emptyImageView.setVisibility(8);
            activity.channelRecyclerView.setVisibility(0);
            activity.channelAdapter.setItems(modifiedChannels);
        }
    }
}
