// Stand-in for BlurView's BlockingBlurController (minified i7.a_2).
package i7;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import eightbitlab.com.blurview.BlurView;

public class a_2 {
    public Drawable x;
    public f_2 l;
    public float k;
    public boolean y;

    public a_2(BlurView blurView, ViewGroup rootView, int overlayColor) {
    }

    public void a() {
    }

    public void g(boolean enabled) {
    }
}
