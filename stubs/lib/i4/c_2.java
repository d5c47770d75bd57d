// Stand-in for ExoPlayer's CeaDecoder and its output buffer (minified i4.c_2).
package i4;

import java.util.ArrayDeque;

public class c_2 {
    public ArrayDeque<h4.m_2> b;

    public static class b_2 extends h4.m_2 {
    }
}
