// Stand-in for ExoPlayer's SubtitleOutputBuffer (minified h4.m_2).
package h4;

public class m_2 extends z2.h_2 {
    public void f() {
    }
}
