/*
 * Dialog for a group that shows a title and a two-item option list, Edit with code 0 and Delete
 * with code 1, in a vertical RecyclerView. Item clicks go through ConnectAdapter to an
 * ActivityResultRouter of kind 11 that holds this fragment, and the back image dismisses the
 * dialog. RenameCallback is an empty interface held in callback.
 */
package app.tvui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ConnectOption;
import app.listeners.ActivityResultRouter;
import app.ui.list.ConnectAdapter;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.ArrayList;

public class RenameFragment extends DialogFragment {
    public RenameCallback callback;
    public RecyclerView recyclerView;

    public interface RenameCallback {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rename, container, false);
        WordModels words = AppConfig.getWordModels(requireContext());
        ((TextView) view.findViewById(R.id.txt_title)).setText(words.getStr_my_group());
        ArrayList<ConnectOption> items = new ArrayList<>();
        // Codes 0 and 1 tell the click handler which option was chosen; icon id 0 is never
        // assigned to a real Android resource.
        items.add(new ConnectOption(words.getEdit(), 0, 0));
        items.add(new ConnectOption(words.getDelete(), 1, 0));
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new ConnectAdapter(items, new ActivityResultRouter(this, 11)));
        view.findViewById(R.id.image_back).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same no-title dialog style as LockDialog.
        setStyle(STYLE_NO_TITLE, 0);
    }
}
