/*
 * Same selection tracking as ChildSelectedListener, with nothing added.
 */
package app.tvui;

import android.view.View;

public class SearchChannelFocusListener extends ChildSelectedListener {
    public SearchChannelFocusListener(View[] selected) {
        super(selected);
    }
}
