/*
 * Dialog button listener that cancels the dialog it is attached to. The two shared instances, for
 * the movie info and movie second screens, differ only in their variant number, and every variant
 * cancels the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public static final DialogCancelListener MOVIE_INFO_CANCEL = new DialogCancelListener(0);
    public static final DialogCancelListener MOVIE_SECOND_CANCEL = new DialogCancelListener(1);

    public final int variant;

    public DialogCancelListener(int variant) {
        this.variant = variant;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (variant){
            case 0:
                dialog.cancel();
                break;
            default:
                dialog.cancel();
                break;
        }

    }
}
