// Stand-in for BlurView's RenderScriptBlur (minified i7.f_2).
package i7;

import android.content.Context;

public class f_2 {
    public f_2(Context context) {
    }
}
