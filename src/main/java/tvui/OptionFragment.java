/*
 * A dialog showing a header and a RecyclerView of option strings, with the current index passed to
 * OptionAdapter. options, selectedIndex, header and listener must be set before the view is
 * created. A click closes the dialog and passes the clicked position to the listener.
 */
package tvui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.OptionAdapter;

import com.wolfteuve.R;

import java.util.List;

import kotlin.Unit;

public class OptionFragment extends DialogFragment {
    public Context context;
    public List<String> options;
    public int selectedIndex;
    public String header;
    public OnOptionSelectedListener listener;

    public interface OnOptionSelectedListener {
        void onPositionSelected(int position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_track, container, false);
        ((TextView) view.findViewById(R.id.txt_header)).setText(header);
        RecyclerView list = view.findViewById(R.id.recyclerGroups);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The second callback argument is not read. listener is called without a null check, so it
        // must be set before any row is clicked.
        list.setAdapter(new OptionAdapter(options, selectedIndex, (position, clicked) -> {
            dismiss();
            listener.onPositionSelected(position);
            return Unit.INSTANCE;
        }));
        // Scrolls so the row at selectedIndex is visible before the list takes focus;
        // selectedIndex should lie within options.
        list.scrollToPosition(selectedIndex);
        list.requestFocus();
        return view;
    }
}
