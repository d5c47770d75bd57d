// Stand-in for ExoPlayer's DefaultTrackSelector.Parameters (minified r4.f_2.c_2).
package r4;

import android.os.Bundle;

public class f_2 {
    public static class c_2 implements v2.h_2 {
        public static c_2 A0;

        public c_2(a_2 builder) {
        }

        public static class a_2 {
            public a_2(Bundle bundle) {
            }
        }
    }
}
