/*
 * Shows a no-title dialog where the user types a group name. onCreateView inflates the layout,
 * fills the labels with localized strings from AppConfig, prefills the name field if asked to, and
 * loads the existing group names from LocalStore. The OK and Back clicks go to ActionClickListener
 * and ClickListener, each given this fragment and a numeric code, so what those buttons do is
 * decided there, reading the public fields set here.
 */
package app.tvui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.listeners.ActionClickListener;
import app.listeners.ClickListener;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;

import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

import java.util.ArrayList;
import java.util.List;

public class AddGroupFragment extends androidx.fragment.app.DialogFragment {
    public static final int DEFAULT_VALUE = 0;

    public AddGroupListener listener;
    /**
     * Starts empty and is replaced in onCreateView by the names from LocalStore, so it only holds
     * stored names after the view has been created.
     */
    public List<String> groupNames = new ArrayList<>();
    /**
     * Written into the name field only when hasPrefill is true, so callers set both fields before
     * the view is created.
     */
    public String prefillName;
    public boolean hasPrefill = false;
    public LocalStore prefs;
    public WordModels wordModels;
    public ImageButton backButton;
    public TextView addTitleText, pickNameText;
    public EditText nameInput;
    public Button okButton;

    public interface AddGroupListener {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_group, viewGroup);
        prefs = new LocalStore(requireContext());
        wordModels = AppConfig.getWordModels(requireContext());

        backButton = (ImageButton) view.findViewById(R.id.btn_back);
        addTitleText = (TextView) view.findViewById(R.id.txt_add);
        pickNameText = (TextView) view.findViewById(R.id.txt_pick_name);
        nameInput = (EditText) view.findViewById(R.id.txt_name);
        okButton = (Button) view.findViewById(R.id.btn_ok);

        addTitleText.setText(wordModels.getStr_my_group());
        pickNameText.setText(wordModels.getStr_group_name());
        okButton.setText(wordModels.getOk());

        if (hasPrefill) {
            nameInput.setText(prefillName);
        }
        groupNames = prefs.getGroupNames();

        // The numeric code tells ActionClickListener which action this click stands for.
        okButton.setOnClickListener(new ActionClickListener(this, 5));

        backButton.setOnClickListener(new ClickListener(this, 2));

        // Gives the text field focus at once so typing can start without first moving to it.
        nameInput.requestFocus();
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

}
