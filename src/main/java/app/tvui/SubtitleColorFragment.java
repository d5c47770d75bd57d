/*
 * Grid dialog for choosing a subtitle text color or, when isTextColor is false, a background
 * color, from string-array resources. It finds the saved color's index in the matching array to
 * preselect it. It also previews the current subtitle settings on a sample label and passes picks
 * to a SubtitleColorSelectionHandler. context must be set before the dialog is shown, because
 * onCreateView uses it for storage, words and preferences; SubtitleSettingsFragment sets it and
 * listener before calling show().
 */
package app.tvui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ui.list.ColorPickerAdapter;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;

import com.fenvozo.livestore.models.WordModels;
import com.fenvozo.livestore.view.LiveVerticalGridView;
import com.wolfteuve.R;

public class SubtitleColorFragment extends androidx.fragment.app.DialogFragment {

    public static final int DEFAULT_VALUE = 0;
    public Context context;
    public String[] textColors;
    public String[] backgroundColors;
    public int selectedIndex = 0;
    public boolean isTextColor = true;
    /**
     * Replaced in onCreateView by the words loaded for context.
     */
    public WordModels words = new WordModels();
    public TextView headerLabel;
    public TextView previewLabel;
    public LiveVerticalGridView colorGrid;
    public LocalStore prefs;
    public OnColorChangeListener listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_select_color, viewGroup, false);
        prefs = new LocalStore(context);
        words = AppConfig.getWordModels(context);
        headerLabel = (TextView) view.findViewById(R.id.txt_header);
        previewLabel = (TextView) view.findViewById(R.id.txt_subtitle);
        colorGrid = (LiveVerticalGridView) view.findViewById(R.id.recycler_colors);
        // TV gets a five-column, non-looping grid that keeps focus, with a one-element holder for
        // the focused view. Other devices get a five-column GridLayoutManager marked fixed-size.
        if (AppConfig.isTv(context)) {
            colorGrid.setNumColumns(5);
            colorGrid.setLoop(false);
            colorGrid.setPreserveFocusAfterLayout(true);
            View[] selectedView = new View[1];
            colorGrid.setOnChildViewHolderSelectedListener(new ColorGridFocusListener(selectedView));
        } else {
            colorGrid.setLayoutManager(new GridLayoutManager(context, 5));
            colorGrid.setHasFixedSize(true);
        }
        if (isTextColor) {
            headerLabel.setText(words.getSubtitel_color());
        } else {
            headerLabel.setText(words.getSubtitel_background());
        }
        textColors = getResources().getStringArray(R.array.subtitle_colors);
        backgroundColors = getResources().getStringArray(R.array.subtitle_background_colors);
        // falls back to the first color when the saved one is not in the list
        selectedIndex = 0;
        String value = "#ffffff";
        if (isTextColor) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
            try {
                // getString throws if the key holds a non-string value, and the catch keeps the
                // default.
                value = sharedPreferences.getString("subtitle_color", value);
            } catch (Exception unused) {
            }
            // Case-insensitive linear search. For example, a saved "#FF0000" matches an entry
            // "#ff0000" at index 3 and sets selectedIndex to 3, and no match leaves it at 0.
            int i = 0;
            while (true) {
                if (i >= textColors.length) {
                    break;
                } else if (value.equalsIgnoreCase(textColors[i])) {
                    selectedIndex = i;
                    break;
                } else {
                    i++;
                }
            }
        } else {
            SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", Context.MODE_PRIVATE);
            String bgColor = "#00ffffff";
            try {
                // Same read-and-fallback as the text color, but with the background key and its
                // own default.
                bgColor = sharedPreferences.getString("subtitle_bg_color", bgColor);
            } catch (Exception unused) {
            }
            int i = 0;
            while (true) {
                if (i >= backgroundColors.length) {
                    break;
                } else if (bgColor.equalsIgnoreCase(backgroundColors[i])) {
                    selectedIndex = i;
                    break;
                } else {
                    i++;
                }
            }
        }
        // The preview uses the colors and size read through LocalStore, not the index found above.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        previewLabel.setBackgroundColor(Color.parseColor(prefs.getSubtitleBgColor()));
        previewLabel.setTextColor(Color.parseColor(prefs.getSubtitleColor()));
        // The size is applied in points, the unit the settings dialog labels as "pt".
        previewLabel.setTextSize(TypedValue.COMPLEX_UNIT_PT, prefs.getSubtitleSize());
        // The adapter gets the array for the current mode, so selectedIndex refers to the same
        // array it was searched in.
        colorGrid.setAdapter(new ColorPickerAdapter(isTextColor ? textColors : backgroundColors, selectedIndex, new SubtitleColorSelectionHandler(this, 1)));
        // FragmentKeyListener with kind 2 handles key presses on this dialog.
        requireDialog().setOnKeyListener(new FragmentKeyListener(this, 2));
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, 0);
    }

    public interface OnColorChangeListener {
        void onColorChanged();
    }

}
