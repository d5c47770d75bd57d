package server;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fenvozo.livestore.MainActivity;
import com.fenvozo.livestore.app.util.NetworkUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.api.ApiConfig;

/** The start: the stand-in servers, the app's settings pointed at them, the launcher; prints the screen, writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        XtreamServer xtream = new XtreamServer();
        DeviceApiServer device = new DeviceApiServer();
        TmdbServer tmdb = new TmdbServer();
        SubtitleServer subtitles = new SubtitleServer();
        JsonObject known = device.data.getAsJsonArray("devices").get(0).getAsJsonObject();
        for (JsonElement playlist : known.getAsJsonArray("playlists")) {
            String url = playlist.getAsJsonObject().get("url").getAsString();
            playlist.getAsJsonObject().addProperty("url", xtream.url() + url.substring(url.indexOf("/get.php")));
        }
        NetworkUtils.getApiUrls().add(device.url() + "/api/");
        ApiConfig.updateUrl = device.url() + "/update.apk";
        ApiConfig.tmdbUrl = tmdb.url() + "/3/";
        ApiConfig.subtitleUrl = subtitles.url() + "/api/v1/";
        RuntimeEnvironment.getApplication().getSharedPreferences("PREF", Context.MODE_PRIVATE).edit()
                .putString("mac_address", known.get("mac_address").getAsString()).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    dialog = (DialogFragment) fragment;
                }
            }
        }
        View screen = activity.getWindow().getDecorView();
        print(screen);
        Bitmap shot = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        if (dialog != null) {
            View window = dialog.getDialog().getWindow().getDecorView();
            print(window);
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (StandIn server : new StandIn[]{xtream, device, tmdb, subtitles}) {
            server.stop();
        }
    }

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
