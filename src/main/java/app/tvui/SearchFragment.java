/*
 * A dialog without a title that filters channels as the user types and lists the matches.
 * newInstance stores the context, category, source type and M3U flag in fields. onCreateView
 * builds the views, runs an empty-filter search so the list is filled at once, then searches again
 * after every edit. search either looks up the channels of one user group from LocalStore or runs
 * the category query on PlaybackPositionStore. It then replaces the list's adapter with a new one
 * over the results. On a TV the text field cannot take focus, so focus stays on the channel list.
 */
package app.tvui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.app.storage.PlaybackPositionStore;
import app.listeners.MultiListener;
import app.ui.list.LiveChannelAdapter;

import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.WordModels;
import com.fenvozo.livestore.view.LiveVerticalGridView;
import com.wolfteuve.R;

import io.realm.u0_2;

import java.util.List;

public class SearchFragment extends DialogFragment {
    public Context context;
    public CategoryModel category;
    public boolean isM3u;
    /**
     * Values from 5 up to 4 plus the number of user groups select a group, indexed as
     * sourceType-5; any other value uses the category query.
     */
    public int sourceType = 0;
    public LocalStore store;
    public LiveVerticalGridView channelList;
    /**
     * Holds the results of the latest search call, which back the adapter built there.
     */
    public u0_2<EPGChannel> results;
    public static final int DEFAULT_INDEX = 0;
    public WordModels words = new WordModels();
    public EditText searchField;
    public int lastIndex=-1;
    public OnChannelSelectedListener listener;

    public interface OnChannelSelectedListener {
        void onChannelSelected(EPGChannel epgChannel);
    }

    /**
     * Fills the fields that onCreateView and search read; no arguments bundle is used.
     */
    public static SearchFragment newInstance(Context context, CategoryModel category, int sourceType, boolean isM3u) {
        SearchFragment fragment = new SearchFragment();
        fragment.context = context;
        fragment.category = category;
        fragment.isM3u = isM3u;
        fragment.sourceType = sourceType;
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // Must exist before the search("") call below, because search reads group names from it.
        store = new LocalStore(context);
        words = AppConfig.getWordModels(context);
        searchField = rootView.findViewById(R.id.et_search);
        channelList = rootView.findViewById(R.id.recycler_channels);
        if (AppConfig.isTv(context)) {
            channelList.setNumColumns(1);
            channelList.setLoop(false);
            channelList.setPreserveFocusAfterLayout(true);
            View[] selectedView = {null};
            channelList.setOnChildViewHolderSelectedListener(new ChildSelectedListener(selectedView));
        } else {
            channelList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        }
        // Only afterTextChanged does work: every edit re-runs search with the whole current text.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        // Fills the list before any typing.
        search("");
        if (AppConfig.isTv(context)) {
            // On a TV the field is skipped by focus navigation, so the remote moves through the
            // channel list that requests focus next.
            searchField.setFocusable(false);
        }
        channelList.requestFocus();
        // Key presses on the open dialog go to this listener, which receives the fragment.
        requireDialog().setOnKeyListener(new SearchKeyListener(this, 1));
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * For example, with three groups, source types 5, 6 and 7 search groups 0, 1 and 2, while 8 or
     * 4 run the category query with the category and M3U flag. Empty groups leave the range empty,
     * so no source type can reach the group branch.
     */
    public final void search(String filter) {
        // Source types from 5 upward, one per entry of the user group list, search within that group
        if (sourceType > 4 && sourceType < 5 + store.getGroupNames().size()) {
            if (store.getGroupNames().size() > 0) {
                // For sourceType 6 this reads index 1, the second group. The range check above
                // keeps the index in bounds.
                String groupName = store.getGroupNames().get(sourceType-5);
                List<String> channelNames = store.getGroupChannelNames(groupName);
                results = PlaybackPositionStore.getInstance().getChannelsByNames(channelNames, filter);
            }
        } else
            results = PlaybackPositionStore.getInstance().getChannels(category, filter, isM3u, 0);
        // Each call builds a new adapter and swaps it in, so the whole list is rebuilt on every
        // keystroke.
        LiveChannelAdapter stationListAdapter = new LiveChannelAdapter(context, results, -1, new MultiListener(this, 13));
        channelList.setAdapter(stationListAdapter);
    }
}
