// Stand-in for an ExoPlayer DRM constant holder (minified a3.k_2).
package a3;

public class k_2 {
    public static int a;
}
