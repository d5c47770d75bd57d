// Stand-in for an ExoPlayer constant holder (minified o2.m_2).
package o2;

public class m_2 {
    public static int G0;
}
