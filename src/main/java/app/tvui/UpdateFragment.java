/*
 * Update prompt dialog with a description and two buttons, all labelled from public fields. Cancel
 * dismisses; OK dismisses only when canUpdate is false, and otherwise starts an update through the
 * SettingActivity held by the listener, leaving the dialog open.
 */
package app.tvui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenvozo.livestore.activities.SettingActivity;
import app.listeners.UpdateHost;
import com.fenvozo.livestore.app.util.NetworkUtils;
import com.wolfteuve.R;

public class UpdateFragment extends DialogFragment implements View.OnClickListener
{
    public UpdateListener listener;
    public TextView descriptionText;
    public Button okButton;
    public Button cancelButton;
    /**
     * Empty defaults for any text a caller leaves unset.
     */
    public String description = "";
    public String okLabel = "";
    public String cancelLabel = "";
    public boolean canUpdate = false;

    public UpdateFragment()
    {
        super();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_update, container, false);
        this.descriptionText = rootView.findViewById(R.id.txt_description);
        this.okButton = rootView.findViewById(R.id.btn_ok);
        this.cancelButton = rootView.findViewById(R.id.btn_cancel);
        this.okButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.descriptionText.setText(this.description);
        this.okButton.setText(this.okLabel);
        this.cancelButton.setText(this.cancelLabel);
        return rootView;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, 0);
    }

    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.btn_ok:
                // When canUpdate is set, listener must be an UpdateHost or the cast throws.
                if (this.canUpdate) {
                    UpdateHost host = (UpdateHost)this.listener;
                    SettingActivity activity = host.activity;
                    // If NetworkUtils allows a direct download, the activity's ApkInstallTask runs
                    // with the configured update URL; otherwise the app's store page is opened by
                    // package name.
                    if (NetworkUtils.canDownloadApk()) {
                        activity.new ApkInstallTask().execute(new String[]{app.api.ApiConfig.updateUrl});
                    } else {
                        String packageName = activity.getPackageName();

                        // The market scheme is tried first; if no app handles it,
                        // ActivityNotFoundException falls back to the Play Store web page.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }
                    // Returns without dismissing, so the dialog stays open after starting an
                    // update.
                    return;
                }
                this.dismiss();
                break;
        }

    }

    public interface UpdateListener
    {
    }
}
