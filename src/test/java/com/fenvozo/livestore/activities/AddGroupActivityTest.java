/*
 * Tests the channel-group editor that the live screen opens. Before each test, activity tracking
 * starts, the playlist is loaded, LiveActivity is opened, and its first category row is clicked;
 * that click must start AddGroupActivity, and the started Intent builds the screen under test. The
 * nameGroup and groupOption helpers drive the naming dialog and the long-press menu, idling the
 * main looper around each step. The tests check group names, group categories, group channels and
 * favourites in LocalStore. They also check the result the editor hands back to the live screen.
 */
package com.fenvozo.livestore.activities;

import static com.fenvozo.livestore.activities.LiveActivityTest.idle;
import static com.fenvozo.livestore.activities.LiveActivityTest.names;
import static com.fenvozo.livestore.activities.LiveActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.CategoryModel;
import com.wolfteuve.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import app.tvui.AddGroupFragment;
import app.tvui.RenameFragment;
import app.tvui.SearchChannelFragment;
import server.Servers;
import tvui.GroupEditorFragment;

@RunWith(RobolectricTestRunner.class)
public class AddGroupActivityTest {
    private LiveActivity live;
    private AddGroupActivity groups;
    /**
     * This store is built on the editor's context, so it reads the data that the editor's actions
     * have written.
     */
    private LocalStore store;

    @After
    public void close() {
        // closeAll runs after every test so that no tracked activity carries into the next one.
        LiveActivityTest.closeAll();
    }

    @Before
    public void openFromLive() {
        // Tracking is switched on before the live screen starts, so that activity is among those
        // closed later.
        LiveActivityTest.track();
        Servers.loadPlaylist();
        live = LiveActivityTest.start(LiveActivity.class, true);
        row(live.categoryList, 0).performClick();
        Intent intent = shadowOf(live).getNextStartedActivity();
        assertEquals(AddGroupActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the exact Intent the live screen started, so its extras reach the editor.
        groups = Robolectric.buildActivity(AddGroupActivity.class, intent).setup().visible().get();
        store = new LocalStore(groups);
    }

    private void nameGroup(String name) {
        // The first idle lets the pending transaction add the "fragment_add_group" dialog before
        // the lookup. The idle after OK lets the save and the list refresh finish.
        idle(0);
        AddGroupFragment dialog = (AddGroupFragment) groups.getSupportFragmentManager().findFragmentByTag("fragment_add_group");
        dialog.nameInput.setText(name);
        dialog.okButton.performClick();
        idle(0);
    }

    /**
     * A long press opens the "fragment_rename" menu for the group row. As the tests use them,
     * option 0 renames the group through the naming dialog and option 1 deletes it.
     */
    private void groupOption(int position, int option) {
        row(groups.groupRecyclerView, position).performLongClick();
        idle(0);
        RenameFragment menu = (RenameFragment) groups.getSupportFragmentManager().findFragmentByTag("fragment_rename");
        row(menu.recyclerView, option).performClick();
        idle(0);
    }

    @Test
    public void addChooseChannelsRenameAndShowInLive() {
        // Row 0 of the group list opens the naming dialog for a new group.
        row(groups.groupRecyclerView, 0).performClick();
        nameGroup("Kids");
        assertEquals(Arrays.asList("Kids"), store.getGroupNames());
        // The store lists the first user group at index 5 of its group categories, after the
        // entries that precede user groups.
        assertEquals("Kids", store.getGroupCategories().get(5).getName());
        row(groups.groupRecyclerView, 0).performClick();
        nameGroup("Kids");
        // A second group with an existing name is refused with a toast, and the store keeps a
        // single "Kids".
        assertEquals("This name already exists", ShadowToast.getTextOfLatestToast());

        // btn_edit works on the focused row, so row 2, the Kids group here, gets focus first.
        row(groups.groupRecyclerView, 2).requestFocus();
        groups.findViewById(R.id.btn_edit).performClick();
        idle(0);
        GroupEditorFragment editor = (GroupEditorFragment) groups.getSupportFragmentManager().findFragmentByTag("fragment_group_editor");
        assertEquals(5, editor.channelRecyclerView.getAdapter().getItemCount());
        row(editor.channelRecyclerView, 0).performClick();
        row(editor.channelRecyclerView, 2).performClick();
        // The label counts selected channels against a limit: two picked out of 300.
        assertEquals("2/300", editor.countLabel.getText().toString());
        editor.getView().findViewById(R.id.ly_search).performClick();
        idle(0);
        // The search dialog is a child of the editor, so it is looked up in the editor's child
        // fragment manager.
        SearchChannelFragment search = (SearchChannelFragment) editor.getChildFragmentManager().findFragmentByTag("fragment_search_channel");
        // "court" narrows the list to one channel. Select-all then adds it, which makes three
        // channels in the group.
        search.searchField.setText("court");
        assertEquals(1, search.adapter.getItemCount());
        search.selectAllButton.performClick();
        search.confirmButton.performClick();
        idle(0);
        assertEquals(Arrays.asList("World News 24", "Goal TV", "Court Side"), store.getGroupChannelNames("Kids"));
        editor.getView().findViewById(R.id.btn_ok).performClick();
        idle(0);
        // After OK, the editor screen's channel list shows the group's three channels.
        assertEquals(3, groups.channelAdapter.getItemCount());

        groupOption(2, 0);
        nameGroup("Family");
        assertEquals(Arrays.asList("Family"), store.getGroupNames());
        assertEquals("Family", store.getGroupCategories().get(5).getName());
        // The channels move with the rename, and the old name is left with none.
        assertEquals(3, store.getGroupChannelNames("Family").size());
        assertTrue(store.getGroupChannelNames("Kids").isEmpty());

        groups.backButton.performClick();
        assertTrue(groups.isFinishing());
        Intent result = shadowOf(groups).getResultIntent();
        // Back finishes the editor with "add_group" in "is_changed", which the live screen uses to
        // reload its categories.
        assertEquals("add_group", result.getStringExtra("is_changed"));
        // Robolectric does not deliver the result on its own, so it is passed to the live screen
        // by hand.
        shadowOf(live).receiveResult(new Intent(live, AddGroupActivity.class), Activity.RESULT_OK, result);
        idle(0);
        assertEquals("Family", live.categories.get(5).getName());
        row(live.categoryList, 5).performClick();
        assertEquals(Arrays.asList("World News 24", "Goal TV", "Court Side"), names(live.channels));
    }

    @Test
    public void deleteAGroupAndEditTheFavourites() {
        row(groups.groupRecyclerView, 0).performClick();
        nameGroup("News");
        row(groups.groupRecyclerView, 0).performClick();
        nameGroup("Films");
        // With two groups added, row 2 holds "News", so deleting it leaves "Films" as the only
        // group.
        groupOption(2, 1);
        assertEquals(Arrays.asList("Films"), store.getGroupNames());
        assertEquals("Films", store.getGroupCategories().get(5).getName());
        // After the deletion, the entry that follows the user group at index 6 has the id "1".
        assertEquals("1", store.getGroupCategories().get(6).getId());

        // Row 1 edits the favourites: only the store's favourite list changes after OK.
        row(groups.groupRecyclerView, 1).requestFocus();
        groups.findViewById(R.id.btn_edit).performClick();
        idle(0);
        GroupEditorFragment editor = (GroupEditorFragment) groups.getSupportFragmentManager().findFragmentByTag("fragment_group_editor");
        // Clicking channel row 1 toggles it, which leaves "City Report" as the only favourite.
        row(editor.channelRecyclerView, 1).performClick();
        editor.getView().findViewById(R.id.btn_ok).performClick();
        assertEquals(Collections.singletonList("City Report"), store.getFavoriteChannels());
        // PlaybackPositionStore returns the same single channel for the "fav_id" category, so the
        // player side sees the edit too.
        assertEquals(Collections.singletonList("City Report"), names(PlaybackPositionStore.getInstance().getChannels(new CategoryModel("fav_id", ""), "", false, 0)));
    }
}
