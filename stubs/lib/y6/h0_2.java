// Stand-in for Guava's RegularImmutableList as shaded in ExoPlayer (minified y6.h0_2).
package y6;

public abstract class h0_2<E> extends s_2<E> {
    public static h0_2 o;
}
