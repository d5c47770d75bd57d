/*
 * Lets the user pick a subtitle track from a list and reports the pick to a
 * SubtitleSelectListener. newInstance sets the context, track names, preselected index and
 * listener; onCreateView builds an OptionAdapter that marks the preselected row, and a row click
 * calls onTrackSelected with that row's position and then dismisses.
 */
package app.tvui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.livestore.app.storage.AppConfig;
import app.ui.list.OptionAdapter;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.List;

public class SubtitleTrackFragment extends DialogFragment {
    public Context context;
    public List<String> tracks;
    public int selectedIndex;
    public WordModels strings;
    public SubtitleSelectListener listener;
    public TextView headerText;
    public OptionAdapter adapter;
    public RecyclerView recyclerView;

    public static final int DEFAULT_POSITION = 0;

    public SubtitleTrackFragment() {
        this.selectedIndex = 0;
        // Default strings, replaced in onCreateView by the set loaded for the context field.
        strings = new WordModels();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_subtitle_track, container, false);

        strings = AppConfig.getWordModels(context);
        this.headerText = rootView.findViewById(R.id.txt_header);
        recyclerView =  rootView.findViewById(R.id.recyclerGroups);
        headerText.setText(strings.getSubtitle());

        // The listener gets the clicked row's index before dismiss, for example 2 for the third
        // track; the second callback argument is not used.
        adapter = new OptionAdapter(tracks, selectedIndex, ((adapterPosition, clicked) -> {
            listener.onTrackSelected(adapterPosition);
            dismiss();
            return kotlin.Unit.INSTANCE;
        }));

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Brings the preselected track into view and focuses the list.
        recyclerView.scrollToPosition(selectedIndex);
        recyclerView.requestFocus();

        return rootView;
    }

    /**
     * The position argument becomes selectedIndex.
     */
    public static SubtitleTrackFragment newInstance(Context context, List<String> tracks, int position, SubtitleSelectListener listener) {
        SubtitleTrackFragment trackFragment = new SubtitleTrackFragment();
        trackFragment.context = context;
        trackFragment.tracks = tracks;
        trackFragment.selectedIndex = position;
        trackFragment.listener = listener;

        return trackFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    public interface SubtitleSelectListener {
        void onTrackSelected(int position);
    }
}
