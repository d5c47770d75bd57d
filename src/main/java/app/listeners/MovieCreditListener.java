/*
 * Keeps a MovieCreditActivity reference for credit clicks from MovieCreditAdapter and declares no
 * methods of its own.
 */
package app.listeners;

import com.fenvozo.livestore.activities.MovieCreditActivity;

import app.ui.list.MovieCreditAdapter;

public final class MovieCreditListener implements MovieCreditAdapter.CreditClickListener {
    public final MovieCreditActivity activity;

    public MovieCreditListener(MovieCreditActivity activity) {
        this.activity = activity;
    }
}
