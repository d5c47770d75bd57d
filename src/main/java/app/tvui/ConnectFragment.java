/*
 * Shows a blurred dialog for one portal offering connect, edit and delete, listed by a
 * ConnectAdapter. onCreateView fills the option list from the localized strings, shows portalName
 * in the header and wires clicks: option rows go through an ActivityResultRouter and the back
 * button through a DialogButtonListener, both bound to this fragment. context and portalName are
 * read here, so they must be assigned before the view is created.
 */
package app.tvui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ConnectOption;
import app.listeners.ActivityResultRouter;
import app.listeners.DialogButtonListener;
import com.fenvozo.livestore.app.storage.AppConfig;
import app.ui.list.ConnectAdapter;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;

public class ConnectFragment extends DialogFragment {
    public Context context;
    public String portalName;
    public BlurView blurView;
    public RecyclerView recyclerView;
    public ImageButton backButton;
    public ConnectListener listener;
    public ArrayList items;
    public WordModels strings = new WordModels();
    public static final int DEFAULT_FLAG = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Two-argument inflate attaches the view to container when container is non-null, unlike
        // the other dialogs here, which pass false.
        View rootView = inflater.inflate(R.layout.fragment_connect, container);

        strings = AppConfig.getWordModels(context);
        items = new ArrayList();
        // List order is display order: connect, edit, delete, tagged 0, 1 and 2.
        items.add(new ConnectOption(strings.getConnect(), 0, 0));
        items.add(new ConnectOption(strings.getEdit(), 1, 0));
        items.add(new ConnectOption(strings.getDelete(), 2, 0));

        TextView headerText = rootView.findViewById(R.id.txt_portal_name);
        headerText.setText(portalName);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        backButton = rootView.findViewById(R.id.image_back);
        blurView = rootView.findViewById(R.id.blur_view);

        // Blur radius handed to the blur controller below.
        float radius = 20;

        // Content view and window background come from the hosting activity's decor view;
        // requireActivity throws if the fragment is not attached.
        View decorView = requireActivity().getWindow().getDecorView();
        ViewGroup contentView = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();

        // blur the activity content behind the dialog
        i7.a_2 blurController = new i7.a_2(blurView, contentView, blurView.l);
        blurView.k.a();
        blurView.k = blurController;
        blurController.x = windowBackground;
        blurController.l = new i7.f_2(requireContext());
        blurController.k = radius;
        blurController.g(true);
        blurController.y = true;

        recyclerView.setAdapter(new ConnectAdapter(items, new ActivityResultRouter(this, 9)));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        backButton.setOnClickListener(new DialogButtonListener(this, 7));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    public interface ConnectListener  {

    }
}
