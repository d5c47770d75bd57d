/*
 * Same selection tracking as ChildSelectedListener, with nothing added.
 */
package app.tvui;

import android.view.View;

public class GroupChildSelectedListener extends ChildSelectedListener {
    public GroupChildSelectedListener(View[] selected) {
        super(selected);
    }
}
