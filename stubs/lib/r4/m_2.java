// Stand-in for ExoPlayer's TrackSelectionParameters and its Builder (minified r4.m_2).
package r4;

import android.os.Bundle;

public class m_2 implements v2.h_2 {
    public static m_2 K;

    public m_2(a_2 builder) {
    }

    public a_2 b() {
        return new a_2(null);
    }

    /**
     * Setters ignore their arguments; ExoPlayer's builder applies them.
     */
    public static class a_2 {
        public a_2(Bundle bundle) {
        }

        public a_2 c(int trackType) {
            return this;
        }

        public a_2 i(int trackType, boolean disabled) {
            return this;
        }

        public a_2 f() {
            return this;
        }

        public m_2 b() {
            return new m_2(this);
        }
    }
}
