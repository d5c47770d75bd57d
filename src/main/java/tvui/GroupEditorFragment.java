/*
 * A dialog for choosing which channels belong to a group, browsing one category at a time. The
 * caller fills groupName, categories, selectedGroupPosition, selectedNames and listener before
 * showing it. onCreateView builds the store and adapter, then loads the starting category.
 * showCategory swaps the adapter's channels and per-row flags, and toggle edits selectedNames,
 * refreshes the count and saves the selection on every change. OK hands the same selectedNames
 * list to listener and closes. The category picker and the search dialog are child dialogs that
 * report back through wrapper objects holding this editor.
 */
package tvui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.WordModels;
import com.fenvozo.livestore.view.LiveVerticalGridView;
import com.wolfteuve.R;

import java.util.ArrayList;
import java.util.List;

import app.tvui.ChannelSearchHost;
import app.tvui.GroupFragment;
import app.tvui.SearchChannelFragment;
import app.ui.list.ChannelAdapter;
import kotlin.Unit;

public class GroupEditorFragment extends DialogFragment {
    public String groupName = "";
    public List<CategoryModel> categories = new ArrayList<>();
    public int selectedGroupPosition;
    public List<EPGChannel> channels = new ArrayList<>();
    /**
     * Parallel to channels, index for index: true means that channel's name is not in
     * selectedNames, false means it is selected.
     */
    public boolean[] flags = new boolean[0];
    /**
     * The working selection, edited in place by toggle; OK passes this same list object to the
     * listener, not a copy.
     */
    public List<String> selectedNames = new ArrayList<>();
    public boolean isM3u;
    public LocalStore store;
    /**
     * Must be set before OK is pressed, because the OK handler calls it without a null check.
     */
    public Callback listener;
    public ChannelAdapter adapter;
    public LiveVerticalGridView channelRecyclerView;
    public TextView groupTitleView, groupNameView, countLabel;

    public interface Callback {
        void updateChannelList(List names);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_editor, container, false);
        WordModels words = AppConfig.getWordModels(requireContext());
        store = new LocalStore(requireContext());
        isM3u = store.isM3u();
        ((TextView) view.findViewById(R.id.txt_add)).setText(groupName);
        ((TextView) view.findViewById(R.id.txt_search)).setText(words.getSearch());
        groupTitleView = view.findViewById(R.id.txt_group_title);
        groupNameView = view.findViewById(R.id.txt_group_name);
        countLabel = view.findViewById(R.id.txt_count);
        channelRecyclerView = view.findViewById(R.id.channel_list);
        Button okButton = view.findViewById(R.id.btn_ok);
        okButton.setText(words.getStr_confirm());
        // The adapter starts with whatever channels and flags exist now; showCategory later
        // replaces both through setData. The flag from each row click is passed to toggle as its
        // removed argument.
        adapter = new ChannelAdapter(requireContext(), channels, flags, (channel, position, flag) -> {
            toggle(channel.getName(), flag);
            return Unit.INSTANCE;
        });
        channelRecyclerView.setNumColumns(1);
        channelRecyclerView.setAdapter(adapter);
        view.findViewById(R.id.ly_category).setOnClickListener(v -> showCategories());
        view.findViewById(R.id.ly_search).setOnClickListener(v -> showSearch());
        view.findViewById(R.id.btn_back).setOnClickListener(v -> dismiss());
        okButton.setOnClickListener(v -> {
            listener.updateChannelList(selectedNames);
            dismiss();
        });
        updateCount();
        // categories.get would throw on an empty list, so a category is loaded only when there is
        // one; selectedGroupPosition must then be a valid index.
        if (!categories.isEmpty()) {
            showCategory(selectedGroupPosition);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * Needs the adapter and views from onCreateView, so it must not run before the view exists.
     * For example, with selectedNames [A] and channels A, B, flags become [false, true].
     */
    public void showCategory(int position) {
        selectedGroupPosition = position;
        CategoryModel category = categories.get(position);
        groupTitleView.setText(category.getName());
        groupNameView.setText(category.getName());
        channels = PlaybackPositionStore.getInstance().getChannels(category, "", isM3u, 0);
        flags = new boolean[channels.size()];
        for (int i = 0; i < channels.size(); i++) {
            flags[i] = !selectedNames.contains(channels.get(i).getName());
        }
        adapter.setData(channels, flags);
    }

    /**
     * When removed is true the name is dropped; otherwise it is added only if absent, so the list
     * never holds duplicates. Every toggle saves the whole list at once.
     */
    private void toggle(String name, boolean removed) {
        if (removed) {
            selectedNames.remove(name);
        } else if (!selectedNames.contains(name)) {
            selectedNames.add(name);
        }
        updateCount();
        store.saveSelection(selectedNames);
    }

    private void updateCount() {
        // Shows the selection size against a fixed 300, e.g. 12 names give "12/300".
        countLabel.setText(selectedNames.size() + "/300");
    }

    private void showCategories() {
        GroupFragment fragment = new GroupFragment();
        fragment.categories = categories;
        fragment.selectedPosition = selectedGroupPosition;
        // The picked group comes back through a GroupSelectionAdapter that wraps this editor.
        fragment.listener = new GroupSelectionAdapter(this);
        fragment.show(getChildFragmentManager(), "fragment_group");
    }

    private void showSearch() {
        SearchChannelFragment fragment = new SearchChannelFragment();
        fragment.categories = categories;
        // The search dialog gets a copy, so its edits do not touch this list directly; its results
        // come back through ChannelSearchHost.
        fragment.selectedNames = new ArrayList<>(selectedNames);
        fragment.isM3u = isM3u;
        fragment.host = new ChannelSearchHost(this);
        fragment.show(getChildFragmentManager(), "fragment_search_channel");
    }
}
