/*
 * Dialog for subtitle options: an on/off toggle, a size stepper, and two rows that open
 * SubtitleColorFragment for the text and background colors. Values load from LocalStore when the
 * view is built, and each change is written back at once, so closing the dialog needs no save
 * step. context must be set before the dialog is shown, since onCreateView builds LocalStore and
 * the words from it. The size limits depend on whether AppConfig reports a TV.
 */
package app.tvui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.CallbackDispatcher;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;

import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

public class SubtitleSettingsFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    public Context context;
    public LocalStore prefs;
    public boolean enabled = false;
    public int subtitleSize;

    /**
     * These defaults are overwritten in onCreateView by the values for the device type.
     */
    public int sizeStep = 5;
    public int sizeMin = 6;
    public int sizeMax = 60;

    public TextView headerLabel;
    public TextView enableLabel;
    public TextView sizeLabel;
    public TextView textColorLabel;
    public TextView backgroundColorLabel;
    public TextView sizeValueLabel;
    public WordModels words = new WordModels();

    public ConstraintLayout enableRow;
    public ConstraintLayout textColorRow;
    public ConstraintLayout backgroundColorRow;

    public ImageButton minusButton;
    public ImageButton plusButton;
    public ImageView textColorSwatch;
    public ImageView backgroundColorSwatch;
    public SwitchCompat enableSwitch;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_subtitle, viewGroup, false);
        prefs = new LocalStore(context);
        words = AppConfig.getWordModels(context);
        // TV steps by 5 between 6 and 1000; other devices step by 2 between 6 and 60.
        if (AppConfig.isTv(context)) {
            sizeStep = 5;
            sizeMin = 6;
            sizeMax = 1000;
        }
        else {
            sizeStep = 2;
            sizeMin = 6;
            sizeMax = 60;
        }
        // The stored size is used as is, even if it is off the step grid or outside the limits.
        subtitleSize = prefs.getSubtitleSize();
        enabled = prefs.isSubtitleEnabled();
        headerLabel = (TextView) view.findViewById(R.id.txt_header);
        enableLabel = (TextView) view.findViewById(R.id.str_enable);
        sizeLabel = (TextView) view.findViewById(R.id.str_subtitle_size);
        textColorLabel = (TextView) view.findViewById(R.id.str_text_color);
        backgroundColorLabel = (TextView) view.findViewById(R.id.str_bg_color);
        sizeValueLabel = (TextView) view.findViewById(R.id.txt_subtitle_size);

        enableRow = (ConstraintLayout) view.findViewById(R.id.ly_enable);
        textColorRow = (ConstraintLayout) view.findViewById(R.id.ly_text_color);
        backgroundColorRow = (ConstraintLayout) view.findViewById(R.id.ly_bg_color);

        minusButton = (ImageButton) view.findViewById(R.id.btn_minus);
        plusButton = (ImageButton) view.findViewById(R.id.btn_plus);
        textColorSwatch = (ImageView) view.findViewById(R.id.image_subtitle_color);
        backgroundColorSwatch = (ImageView) view.findViewById(R.id.image_background_color);
        enableSwitch = (SwitchCompat) view.findViewById(R.id.switch_subtitle);
        enableRow.setOnClickListener(this);
        textColorRow.setOnClickListener(this);
        backgroundColorRow.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        sizeLabel.setText(words.getSubtitel_size());
        headerLabel.setText(words.getSubtitle_settings());
        enableLabel.setText(words.getEnable_subtitles());
        textColorLabel.setText(words.getSubtitel_color());
        backgroundColorLabel.setText(words.getSubtitel_background());

        // Shows the size with a unit suffix, for example "18pt".
        sizeValueLabel.setText(subtitleSize + "pt");
        enableSwitch.setChecked(enabled);
        // parseColor throws on a malformed stored color string.
        textColorSwatch.setBackgroundColor(Color.parseColor(prefs.getSubtitleColor()));
        backgroundColorSwatch.setBackgroundColor(Color.parseColor(prefs.getSubtitleBgColor()));

        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final void onClick(View view) {
        StringBuilder sb;
        switch (view.getId()) {
            case R.id.btn_minus:
                // Decreases only when a full step keeps the size at or above sizeMin. On a phone,
                // 8 goes to 6, while 6 or 7 stays because neither is at least 8. Each change
                // updates the label and is saved right away.
                if (subtitleSize >= sizeMin + sizeStep) {
                    subtitleSize -= sizeStep;
                    sb = new StringBuilder();
                    sb.append(subtitleSize);
                    sb.append("pt");
                    sizeValueLabel.setText(sb.toString());
                    prefs.setSubtitleSize(subtitleSize);
                    return;
                }
                return;
            case R.id.btn_plus:
                // Mirror of the minus button: on a phone, 58 becomes 60 but 59 or 60 stays. On TV,
                // 995 is the largest size that can still grow.
                if (subtitleSize <= sizeMax - sizeStep) {
                    subtitleSize += sizeStep;
                    sb = new StringBuilder();
                    sb.append(subtitleSize);
                    sb.append("pt");
                    sizeValueLabel.setText(sb.toString());
                    prefs.setSubtitleSize(subtitleSize);
                    return;
                }
                return;
            case R.id.ly_text_color:
                openColorPicker(true);
                return;
            case R.id.ly_bg_color:
                openColorPicker(false);
                return;
            case R.id.ly_enable:
                // The row toggles the flag, syncs the switch and writes "subtitle_enable" straight
                // through LocalStore's SharedPreferences. apply() updates memory at once and
                // writes to disk in the background.
                enabled = !enabled;
                enableSwitch.setChecked(enabled);
                SharedPreferences.Editor editor = prefs.preferences.edit();
                editor.putBoolean("subtitle_enable", enabled);
                editor.apply();
                return;
            default:
                return;
        }
    }

    public final void openColorPicker(boolean isTextColor) {
        SubtitleColorFragment fragment;
        // Uses the child fragment manager, so the picker is nested under this dialog.
        androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Any picker still attached under the tag is removed in its own committed transaction, so
        // the new picker is the one shown under that tag.
        androidx.fragment.app.Fragment prevFragment = fragmentManager.findFragmentByTag("fragment_subtitle_color");
        if (prevFragment != null) {
            transaction.remove(prevFragment).commit();
        }
        fragment = new SubtitleColorFragment();
        // These fields are set before show() because the picker reads them in onCreateView.
        fragment.context = requireContext();
        fragment.isTextColor = isTextColor;
        // CallbackDispatcher with kind 9 and this fragment becomes the picker's change listener.
        fragment.listener = new CallbackDispatcher(this,9);
        fragment.show(fragmentManager, "fragment_subtitle_color");
    }

}
