// Stand-in for ExoPlayer's BundleUtil (readable name app.bundles.BundleHelper).
package app.bundles;

import android.os.Bundle;
import android.os.IBinder;

public class BundleHelper {
    public static IBinder getBinder(Bundle bundle, String key) {
        return bundle.getBinder(key);
    }
}
