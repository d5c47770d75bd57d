// Stand-in for ExoPlayer's ColorInfo (minified w4.c_2).
package w4;

public class c_2 implements v2.h_2 {
    public static v2.h_2.a_2 t;
}
