/*
 * Handles a dialog button by starting a view intent for one of two fixed links from a
 * MovieActivity or SeasonActivity. type picks which cast is made and choice picks the link, both
 * set at construction; the which argument of onClick is not used.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fenvozo.livestore.activities.MovieActivity;
import com.fenvozo.livestore.activities.SeasonActivity;

public final class PlayerInstallClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 means the activity is a MovieActivity; any other value means a SeasonActivity, and a
     * mismatch fails the cast in onClick.
     */
    public final int type;
    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * 1 and 2 each select one of the two links.
     */
    public final int choice;

    public PlayerInstallClickListener(androidx.appcompat.app.AppCompatActivity activity, int choice, int type) {
        this.type = type;
        this.activity = activity;
        this.choice = choice;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = null;
        switch (this.type) {
            case 0: {
                MovieActivity movieActivity = (MovieActivity) this.activity;
                // Both branches build the same intents and differ only in the activity class that
                // starts them.
                if (choice == 1) {
                    intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=org.videolan.vlc&hl=en_US"));
                } else if (choice == 2) {
                    intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad"));
                }
                movieActivity.startActivity(intent);
                return;
            }
            default: {
                SeasonActivity seasonActivity = (SeasonActivity) this.activity;
                if (choice == 1) {
                    intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=org.videolan.vlc&hl=en_US"));
                } else if (choice == 2) {
                    intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad"));
                }
                seasonActivity.startActivity(intent);
                return;
            }
        }
    }

}
