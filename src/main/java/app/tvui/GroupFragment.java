/*
 * A dialog without a title that lists categories under a localized "my group" heading, with a back
 * button. The caller fills categories, and may set selectedPosition, before the view is built.
 * onCreateView passes that list to a new adapter together with a result router bound to this
 * fragment. It then lays the list out one of two ways, depending on whether the device is a TV.
 * Back-button clicks go to a listener object that also receives this fragment.
 */
package app.tvui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvozo.livestore.app.storage.AppConfig;
import app.listeners.ActivityResultRouter;
import app.listeners.ActionClickListener;
import app.ui.list.CategoryListAdapter;

import com.fenvozo.livestore.models.CategoryModel;
import com.fenvozo.livestore.models.WordModels;
import com.fenvozo.livestore.view.LiveVerticalGridView;
import com.wolfteuve.R;

import java.util.List;

public class GroupFragment extends DialogFragment {

    /**
     * Must be set before onCreateView runs, because it is handed straight to the adapter there.
     */
    public List<CategoryModel> categories;
    public LiveVerticalGridView categoryList;
    public CategoryListAdapter adapter;
    public TextView addText;
    public ImageButton backButton;
    public WordModels words;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Only read in the TV branch, where it picks the row that starts out selected.
     */
    public int selectedPosition = DEFAULT_INDEX;
    public OnGroupSelectedListener listener;

    public interface OnGroupSelectedListener {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group, container);
        // Uses requireContext(), so this works only while the fragment is attached.
        words = AppConfig.getWordModels(requireContext());
        backButton = rootView.findViewById(R.id.btn_back);
        addText = rootView.findViewById(R.id.txt_add);
        backButton.setOnClickListener(new ActionClickListener(this, 7));
        categoryList = rootView.findViewById(R.id.category_list);
        addText.setText(words.getStr_my_group());
        adapter = new CategoryListAdapter(categories, new ActivityResultRouter(this, 10));
        // A TV gets a single-column, non-looping grid that keeps focus across relayouts; other
        // devices get a plain vertical LinearLayoutManager on the same view.
        if (AppConfig.isTv(requireContext())) {
            categoryList.setSelectedPosition(selectedPosition);
            categoryList.setNumColumns(1);
            categoryList.setLoop(false);
            categoryList.setPreserveFocusAfterLayout(true);
            // A one-element array gives the selection listener a mutable slot, so it can keep and
            // replace the last selected view across callbacks.
            View[] selectedView = {null};
            categoryList.setOnChildViewHolderSelectedListener(new GroupChildSelectedListener(selectedView));
        } else {
            categoryList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        }
        categoryList.setAdapter(adapter);
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the no-title style is in place before the dialog is created; theme 0
        // keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

}
