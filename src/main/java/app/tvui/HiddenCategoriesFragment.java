package app.tvui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiConfig;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import app.ui.list.HideCategoryAdapter;

import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dialog for picking categories to hide. mode selects the list: 0 live, 1 VOD, 2 series. context
 * and mode must be set before the view is created, because visibleItems is only assigned for modes
 * 0 to 2.
 */
public class HiddenCategoriesFragment extends DialogFragment implements View.OnClickListener {
    public OnHideCategoriesListener listener;
    public Context context;
    public ArrayList visibleItems;
    public List<String> hiddenIds = new ArrayList<>();
    public int mode, offset;
    public static final int DEFAULT_MODE = 0;
    public WordModels words = new WordModels();

    public TextView headerView;
    public RecyclerView listView;
    public Button okButton;
    public Button cancelButton;
    public Button allButton;
    public LocalStore store;
    public HideCategoryAdapter adapter;
    public boolean[] checked;
    public String[] labels;
    public String[] ids;

    public interface OnHideCategoriesListener {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hide_categories, container, false);
        headerView = view.findViewById(R.id.txt_header);
        listView = view.findViewById(R.id.recyclerGroups);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        allButton = view.findViewById(R.id.btn_all);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        allButton.setOnClickListener(this);

        store = new LocalStore(context);
        words = AppConfig.getWordModels(context);
        headerView.setText(words.getSelect_categories_you_want_to_hide());
        okButton.setText(words.getOk());
        allButton.setText(words.getSelect_all());
        cancelButton.setText(words.getCancel());

        // The leading entries of each category list cannot be hidden and are skipped
        switch (mode) {
            case 0:
                visibleItems = new ArrayList<>();
                // With 3 groups the offset is 8, so a list of 20 categories shows entries 8 to 19.
                // A list no longer than the offset shows no rows.
                offset = store.getGroupNames().size() + 5;
                for (int i = 0; i < store.getGroupCategories().size() - offset; i++) {
                    visibleItems.add(store.getGroupCategories().get(offset + i));
                }
                hiddenIds = store.getCategoryFilters();
                break;
            case 1:
                visibleItems = new ArrayList<>();
                // VOD and series lists skip only their first three entries.
                offset = 3;
                for (int i = 0; i < store.getVodCategories().size() - offset; i++) {
                    visibleItems.add(store.getVodCategories().get(offset + i));
                }
                hiddenIds = store.getInvisibleVodCategories();
                break;
            case 2:
                visibleItems = new ArrayList<>();
                offset = 3;
                for (int i = 0; i < store.getSeriesCategories().size() - offset; i++) {
                    visibleItems.add(store.getSeriesCategories().get(offset + i));
                }
                hiddenIds = store.getInvisibleSeriesCategories();
                break;
        }

        labels = new String[visibleItems.size()];
        ids = new String[visibleItems.size()];
        checked = new boolean[labels.length];
        for (int i = 0; i < visibleItems.size(); i++) {
            CategoryModel categoryModel = (CategoryModel) visibleItems.get(i);
            labels[i] = categoryModel.getName();
            ids[i] = categoryModel.getId();
            // A row starts checked when its id is already hidden. Ids hidden earlier but no longer
            // listed stay in hiddenIds.
            checked[i] = hiddenIds.contains(categoryModel.getId());
        }

        adapter = new HideCategoryAdapter(labels, checked, new BiCallbackAdapter(this, 2));
        listView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
        requireDialog().setOnKeyListener(new FragmentKeyListener(this, 3));
        return view;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // OK saves hiddenIds through ApiConfig and also locally, under a key suffixed with
                // the playlist id, so each playlist keeps its own hidden set.
                switch (mode) {
                    case 0: {
                        ApiConfig.saveHiddenLiveCategories(hiddenIds, context);
                        SharedPreferences.Editor editor = store.preferences.edit();
                        editor.putString("invisible_live_categories" + store.getPlaylistId(),
                                store.serializer.toJson(hiddenIds));
                        editor.apply();
                        break;
                    }
                    case 1: {
                        ApiConfig.saveHiddenVodCategories(hiddenIds, context);
                        SharedPreferences.Editor editor = store.preferences.edit();
                        editor.putString("invisible_vod_categories" + store.getPlaylistId(),
                                store.serializer.toJson(hiddenIds));
                        editor.apply();
                        break;
                    }
                    case 2: {
                        ApiConfig.saveHiddenSeriesCategories(hiddenIds, context);
                        SharedPreferences.Editor editor = store.preferences.edit();
                        editor.putString("invisible_series_categories" + store.getPlaylistId(),
                                store.serializer.toJson(hiddenIds));
                        editor.apply();
                        break;
                    }
                }
            // The OK case has no break, so after saving it falls through to this case and the
            // dialog is dismissed. Cancel dismisses without saving.
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_all:
                // Toggles the selection. While fewer ids are hidden than listed, every listed id
                // becomes hidden. Otherwise all are unhidden, which also drops hidden ids that are
                // not listed. The checkboxes and hiddenIds are replaced together so they stay in
                // step.
                if (hiddenIds.size() < ids.length) {
                    adapter.setAllChecked(true);
                    hiddenIds = new ArrayList<>(Arrays.asList(ids));
                } else {
                    adapter.setAllChecked(false);
                    hiddenIds = new ArrayList<>();
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }
}
