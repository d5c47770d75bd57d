// Stand-in for ExoPlayer's ExoPlayerImpl and its ComponentListener (minified v2.b0_2).
package v2;

public class b0_2 {
    public static int m0;
    public h1_2 f;
    public Object O;

    public static class b_2 {
        public b0_2 this$0;
    }
}
