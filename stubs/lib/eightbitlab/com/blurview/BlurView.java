// Stand-in for BlurView's BlurView (eightbitlab BlurView is not served); it draws no blur.
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    public int l;
    public i7.a_2 k = new i7.a_2(this, null, 0);

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
