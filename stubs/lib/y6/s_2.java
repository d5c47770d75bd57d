// Stand-in for Guava's ImmutableList as shaded in ExoPlayer (minified y6.s_2).
package y6;

public abstract class s_2<E> extends q_2<E> {
    public static b_2 l;

    public static class b_2 {
    }
}
