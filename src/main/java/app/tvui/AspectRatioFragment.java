/*
 * Shows a titleless dialog that lists the strings in aspectRatios through an OptionAdapter, marks
 * selectedIndex as chosen and scrolls it into view. A ResolutionSelectionHandler built with this
 * fragment receives the row picks. The caller fills aspectRatios, selectedIndex, mContext and
 * listener before the dialog is shown, because onCreateView reads them.
 */
package app.tvui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.OptionAdapter;
import com.fenvozo.livestore.app.storage.AppConfig;

import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.List;

public class AspectRatioFragment extends androidx.fragment.app.DialogFragment {

    public static final int DEFAULT_VALUE = 0;
    public OptionAdapter adapter;
    public TextView headerLabel;
    public RecyclerView ratioList;
    public List<String> aspectRatios;
    public int selectedIndex=0;
    public Context mContext;
    public OnSelectListener listener;

    public AspectRatioFragment() {
        new WordModels();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_audio_track, viewGroup, false);
        AppConfig.getWordModels(mContext);
        headerLabel = (TextView) view.findViewById(R.id.txt_header);
        ratioList = (RecyclerView) view.findViewById(R.id.recyclerGroups);
        headerLabel.setText("Resolution");

        // The list and the starting index go to the adapter as they are, and the handler gets this
        // fragment with kind 0.
        adapter = new OptionAdapter(aspectRatios, selectedIndex, new ResolutionSelectionHandler(this, DEFAULT_VALUE));
        ratioList.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        ratioList.setAdapter(adapter);
        // Scrolls to the current choice, then gives the list focus when the dialog opens.
        ratioList.scrollToPosition(this.selectedIndex);
        ratioList.requestFocus();

        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // STYLE_NO_TITLE removes the dialog title bar, and theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    public interface OnSelectListener {
        void onSelect(int i);
    }
}
