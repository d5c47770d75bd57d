/*
 * Starts the servers, launches MainActivity, and waits up to 10 s for a dialog fragment to show
 * its dialog. It then prints every visible non-empty text in the window and the dialog, and draws
 * both into target/screen.png. It asserts nothing, so it fails only on an exception, such as a
 * failed file write.
 */
package server;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fenvozo.livestore.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: the stand-in servers, the app's settings pointed at them, the launcher; prints the screen, writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Servers.start();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda store the dialog it finds, since a captured local
        // must be effectively final.
        DialogFragment[] dialog = new DialogFragment[1];
        Servers.idleUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // getDialog() stays null until the fragment has built its dialog, so this also
                // waits for that; if several fragments qualify, the last one in the list wins.
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    dialog[0] = (DialogFragment) fragment;
                }
            }
            return dialog[0] != null;
        });
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // Math.max(1, ..) is needed because createBitmap throws on a zero width or height, which a
        // view not yet laid out reports.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        // Still null when the wait timed out, and then only the main window is drawn.
        if (dialog[0] != null) {
            View window = dialog[0].getDialog().getWindow().getDecorView();
            print(window);
            // Centres the dialog on the screen: for a 1080x1920 screen and an 800x600 dialog, the
            // origin moves to (140, 660).
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The relative path resolves against the working directory; if the target folder is
        // missing, FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks depth-first, so texts print in view-tree order; a view that is not shown is skipped
     * along with its whole subtree.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
