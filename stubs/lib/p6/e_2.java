// Stand-in for Guava's MoreObjects.firstNonNull as shaded in ExoPlayer (minified p6.e_2).
package p6;

public class e_2 {
    public static Object z(Object first, Object second) {
        return first != null ? first : second;
    }
}
