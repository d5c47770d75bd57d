// Stand-in for androidx-core's ViewCompat (view.ViewSupport).
package view;

import android.view.View;

import java.util.WeakHashMap;

public class ViewSupport {
    public static WeakHashMap<View, ViewAnimation> animations;
    public static ViewSupport impl = new ViewSupport();

    public void setImportantForAccessibility(View view, int mode) {
        view.setImportantForAccessibility(mode);
    }
}
