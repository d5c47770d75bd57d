package app.listeners;

import android.content.DialogInterface;

import com.fenvozo.livestore.activities.MovieInfoActivity;
import com.fenvozo.livestore.activities.MovieSecondActivity;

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
                int CODE_LIVESTREAM = MovieInfoActivity.REQUEST_CODE;
                dialog.cancel();
                break;
            default:
                int CODE_LIVESTREAM2 = MovieSecondActivity.REQUEST_CODE;
                dialog.cancel();
                break;
        }

    }
}
