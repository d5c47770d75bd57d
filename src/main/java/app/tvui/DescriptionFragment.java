/*
 * Shows a dialog with a description, subscription text, the device's MAC address and device key,
 * plus reload and cancel buttons. Text comes from the public description and subscription fields
 * and from a LocalStore built on the context field, so these must be set before the view is
 * created. mode -1 swaps the reload label by activation state; clicks go to an ActionClickListener
 * and a ClickListener bound to this fragment.
 */
package app.tvui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.listeners.ActionClickListener;
import app.listeners.ClickListener;
import com.fenvozo.livestore.app.storage.AppConfig;
import com.fenvozo.livestore.app.storage.LocalStore;
import com.fenvozo.livestore.models.WordModels;
import com.wolfteuve.R;

public class DescriptionFragment extends DialogFragment {
    public int mode = 0;
    public Context context;
    public LocalStore store;
    public WordModels strings = new WordModels();
    public DescriptionListener listener;
    public String subscription;
    public String description;
    public TextView macAddressLabel, descriptionText, subscriptionText, macAddressText, deviceKeyText, deviceKeyLabel;
    public Button reloadButton, cancelButton;

    public DescriptionFragment() {
        super();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_description, container, false);
        // The store is loaded right after creation, ahead of the MAC address and device key reads
        // further down.
        this.store = new LocalStore(this.context);
        this.strings = AppConfig.getWordModels(this.context);
        this.store.load();
        this.descriptionText = v.findViewById(R.id.txt_description);
        this.subscriptionText = v.findViewById(R.id.txt_subscription);
        this.macAddressText = v.findViewById(R.id.txt_mac_address);
        this.deviceKeyText = v.findViewById(R.id.txt_device_key);
        this.deviceKeyLabel = v.findViewById(R.id.str_device_key);
        this.reloadButton = v.findViewById(R.id.btn_reload);
        this.cancelButton = v.findViewById(R.id.btn_cancel);
        this.macAddressLabel = v.findViewById(R.id.str_mac_address);
        // Continue is the default reload label; only mode -1 replaces it below.
        this.reloadButton.setText(this.strings.getStr_continue());
        this.cancelButton.setText(this.strings.getCancel());
        this.deviceKeyLabel.setText(this.strings.getDevice_key());
        // With mode -1 the label is OK once activated and open website otherwise; any other mode
        // keeps continue.
        if (this.mode == -1) {
            if (AppConfig.isActivated(this.context)) {
                this.reloadButton.setText(this.strings.getOk());
            } else {
                this.reloadButton.setText(this.strings.getOpen_website());
            }
        }

        ImageView reloadImageView = v.findViewById(R.id.image_reload);
        this.subscriptionText.setText(this.subscription);
        this.descriptionText.setText(this.description);
        this.macAddressText.setText(this.store.getMacAddress());
        this.deviceKeyText.setText(this.store.getDeviceKey());
        this.macAddressLabel.setText(this.strings.getMac_address());
        this.reloadButton.setOnClickListener(new ActionClickListener(this, 6));
        this.cancelButton.setOnClickListener(new ClickListener(this, 3));
        // Initial focus goes to the reload button, so remote navigation starts there.
        this.reloadButton.requestFocus();
        return v;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, 0);
    }

    public interface DescriptionListener {
    }
}
