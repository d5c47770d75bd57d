// Stand-in for ExoPlayer's Player, Player.Listener and Player.Events (minified v2.h1_2).
package v2;

import java.util.List;

public interface h1_2 {
    boolean C(int command);

    r4.m_2 O();

    void r(r4.m_2 parameters);

    interface c_2 {
        void d0(o_2 error);

        void J(Object mediaMetadata);

        void F(n_2 deviceInfo);

        void R(b_2 events);

        void m(List cues);
    }

    class b_2 {
        public b_2(v4.j_2 flags) {
        }
    }
}
