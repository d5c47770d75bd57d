// Stand-in for ExoPlayer UI's StyledPlayerControlView and its track/speed adapters (minified ui.d).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A plain View here, whereas StyledPlayerControlView is a FrameLayout that inflates its controls.
 */
public class d extends View {
    public v2.h1_2 r0;
    public f_2 p;
    public PopupWindow u;

    public d(Context context) {
        super(context);
    }

    public static void a(d view) {
    }

    public static void b(d view, float speed) {
    }

    public static class f_2 {
        public String[] e;
    }

    public static class a_2 {
        public d this$0;
    }

    public static class i_2 {
        public d this$0;
    }

    public abstract static class d_2 extends RecyclerView.Adapter {
        public int f;
        public float[] e;
        public d this$0;
    }
}
