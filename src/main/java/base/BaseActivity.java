package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base for the app's activities. onDownloadFinished does nothing here and exists for subclasses to
 * override.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialogs the system rebuilds have lost the texts and callbacks their openers set: close them
        FragmentManager manager = getSupportFragmentManager();
        for (Fragment fragment : manager.getFragments()) {
            // commitNow removes them synchronously, before a subclass's onCreate shows its own
            // dialogs.
            if (fragment instanceof DialogFragment) manager.beginTransaction().remove(fragment).commitNow();
        }
    }

    public void onDownloadFinished(boolean success) {
    }
}
