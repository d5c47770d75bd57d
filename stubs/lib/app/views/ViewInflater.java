// Stand-in for the R8 outline of LayoutInflater.from(parent.getContext()).inflate(..) (app.views.ViewInflater).
package app.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
