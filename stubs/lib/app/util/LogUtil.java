// Stand-in for ExoPlayer's Log (readable name app.util.LogUtil).
package app.util;

import android.util.Log;

public class LogUtil {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
