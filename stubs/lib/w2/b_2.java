// Stand-in for ExoPlayer's AnalyticsListener DRM events (minified w2.b_2).
package w2;

public interface b_2 {
    void X();

    void T();

    void W();

    void k0();
}
