/*
 * Dialog click listener that opens a Play Store page where the user can install an external player
 * app. choice picks the page: 1 and 2 each map to a different app. variant picks how the host is
 * cast: 0 means MovieInfoActivity and any other value means MovieSecondActivity. The host must
 * match that type, or the cast throws.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fenvozo.livestore.activities.MovieInfoActivity;
import com.fenvozo.livestore.activities.MovieSecondActivity;

import base.BaseActivity;

public final class PlayerInstallDialogListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final BaseActivity host;
    public final int choice;

    public PlayerInstallDialogListener(BaseActivity host, int choice, int variant) {
        this.variant = variant;
        this.host = host;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (variant) {
            case 0: {
                MovieInfoActivity activity = (MovieInfoActivity) host;
                Intent intent = null;
                // Because of the branch order, choice 1 takes the else path. Both branches build
                // an ACTION_VIEW intent for a store page URL.
                if (choice != 1) {
                    if (choice == 2) {
                        intent = (new Intent(Intent.ACTION_VIEW)).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad"));
                    }
                } else {
                    intent = (new Intent(Intent.ACTION_VIEW)).setData(Uri.parse("https://play.google.com/store/apps/details?id=org.videolan.vlc&hl=en_US"));
                }
                activity.startActivity(intent);
                break;
            }
            // This branch repeats the same choice mapping and differs only in the activity type
            // the host is cast to.
            default: {
                MovieSecondActivity activity = (MovieSecondActivity) host;
                Intent intent = null;
                if (choice != 1) {
                    if (choice == 2) {
                        intent = (new Intent(Intent.ACTION_VIEW)).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad"));
                    }
                } else {
                    intent = (new Intent(Intent.ACTION_VIEW)).setData(Uri.parse("https://play.google.com/store/apps/details?id=org.videolan.vlc&hl=en_US"));
                }
                activity.startActivity(intent);
                break;
            }
        }
    }
}
