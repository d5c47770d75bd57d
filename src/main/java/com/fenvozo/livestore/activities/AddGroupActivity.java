/*
 * Screen with a list of groups beside the channels of the chosen group. The group list holds the
 * stored group names behind two fixed entries: the add-group item at position 0 and favorites at
 * position 1. showGroupChannels fills the channel list for a position, and channelNames maps
 * positions to sources using that layout. The edit button opens GroupEditorFragment for
 * selectedGroupPosition, while showGroupDialog opens AddGroupFragment for creating or renaming a
 * group.
 */
package com.fenvozo.livestore.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.WordModels;
import com.fenvozo.livestore.view.LiveVerticalGridView;
import com.wolfteuve.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ActivityResultRouter;
import app.listeners.AddGroupCallback;
import app.listeners.ClickListener;
import app.listeners.FavoriteSeriesSetter;
import app.tvui.AddGroupFragment;
import app.ui.list.GroupListAdapter;
import app.ui.list.StringListAdapter;
import base.BaseActivity;
import tvui.GroupEditorFragment;

public class AddGroupActivity extends BaseActivity {
    public static final int groupMode = 0;
    public List<String> groupNames = new ArrayList<>();
    public List<CategoryModel> categories = new ArrayList<>();
    public int selectedGroupPosition;
    public int selectedChannelPosition;
    public String selectedGroupName = "";
    public GroupListAdapter groupAdapter;
    public LiveVerticalGridView groupRecyclerView;
    public StringListAdapter channelAdapter;
    public LiveVerticalGridView channelRecyclerView;
    public View channelPanel, contentLayout;
    public TextView emptyTextView;
    public ImageView emptyImageView;
    public ImageButton backButton;
    public AddGroupFragment addGroupDialog;
    public LocalStore preferenceHelper;
    public WordModels wordModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        preferenceHelper = new LocalStore(this);
        wordModels = AppConfig.getWordModels(this);
        categories = preferenceHelper.getGroupCategories();
        groupNames = new ArrayList<>(preferenceHelper.getGroupNames());
        // The two inserted entries shift every stored group by two, so stored group 0 appears at
        // position 2. channelNames and showGroupEditor depend on this offset.
        groupNames.add(0, wordModels.getAdd_group());
        groupNames.add(1, wordModels.getFavorite());
        ((TextView) findViewById(R.id.txt_title)).setText(wordModels.getStr_my_group());
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new ClickListener(this, 0));
        contentLayout = findViewById(R.id.ly_content);
        channelPanel = findViewById(R.id.ly_channels);
        emptyTextView = findViewById(R.id.txt_empty);
        emptyTextView.setText(wordModels.getNo_channels());
        emptyImageView = findViewById(R.id.image_empty);
        Button editButton = findViewById(R.id.btn_edit);
        editButton.setText(wordModels.getEdit());
        editButton.setOnClickListener(v -> showGroupEditor());
        groupRecyclerView = findViewById(R.id.group_list);
        groupAdapter = new GroupListAdapter(groupNames, 0, new AddGroupCallback(this));
        groupRecyclerView.setAdapter(groupAdapter);
        channelRecyclerView = findViewById(R.id.channel_list);
        // The channel list starts empty and is filled by showGroupChannels.
        channelAdapter = new StringListAdapter(new ArrayList<>(), new ActivityResultRouter(this, 0));
        channelRecyclerView.setAdapter(channelAdapter);
        groupRecyclerView.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the back button's listener, so both ways of leaving take the
        // same path.
        backButton.performClick();
    }

    public void showGroupDialog(boolean rename, String name) {
        addGroupDialog = new AddGroupFragment();
        // The rename flag both turns on the name prefill and is handed to FavoriteSeriesSetter.
        addGroupDialog.hasPrefill = rename;
        addGroupDialog.prefillName = name;
        addGroupDialog.listener = new FavoriteSeriesSetter(this, rename);
        addGroupDialog.show(getSupportFragmentManager(), "fragment_add_group");
    }

    public void showGroupChannels(String title, int position) {
        selectedGroupName = title;
        List<String> names = channelNames(position);
        // An empty group shows the empty text and image and hides the list, but the adapter still
        // receives the empty list so no stale rows remain.
        boolean empty = names.isEmpty();
        emptyTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
        emptyImageView.setVisibility(empty ? View.VISIBLE : View.GONE);
        channelRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        channelAdapter.setItems(names);
    }

    private List<String> channelNames(int position) {
        // Position 1 reads favorites from PlaybackPositionStore, position 0 (the add-group item)
        // has no channels, and any other position looks up the stored group by its displayed name.
        if (position == 1) {
            return PlaybackPositionStore.getInstance().getFavoriteChannelNames();
        }
        return position == 0 ? new ArrayList<>() : preferenceHelper.getGroupChannelNames(groupNames.get(position));
    }

    private void showGroupEditor() {
        // Positions below 1, which include the add-group item, open no editor; favorites at
        // position 1 can be edited.
        if (selectedGroupPosition < 1) {
            return;
        }
        List<CategoryModel> all = preferenceHelper.getGroupCategories();
        GroupEditorFragment editor = new GroupEditorFragment();
        selectedGroupName = groupNames.get(selectedGroupPosition);
        editor.groupName = selectedGroupName;
        // The editor works on its own copy of the names.
        editor.selectedNames = new ArrayList<>(channelNames(selectedGroupPosition));
        // The editor gets the category at index 2 if present, then every category from index
        // (stored group count + 5) onward. For example, with 3 stored groups and 10 categories it
        // gets index 2, then 8 and 9.
        if (all.size() > 2) {
            editor.categories.add(all.get(2));
        }
        for (int i = preferenceHelper.getGroupNames().size() + 5; i < all.size(); i++) {
            editor.categories.add(all.get(i));
        }
        editor.listener = new AddGroupCallback(this);
        editor.show(getSupportFragmentManager(), "fragment_group_editor");
    }
}
