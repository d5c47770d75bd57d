// Stand-in for androidx-core's ViewCompat.performReceiveContent (app.compat.ViewContentHelper).
package app.compat;

import android.view.View;

public class ViewContentHelper {
    /**
     * Returns the whole payload unchanged, unlike ViewCompat, which returns only unconsumed
     * content or null.
     */
    public static Object receiveContent(View view, ContentPayload payload) {
        return payload;
    }
}
