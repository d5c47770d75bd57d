// Stand-in for ExoPlayer's Util.SDK_INT (minified v4.g0_2).
package v4;

public class g0_2 {
    public static int a;
}
