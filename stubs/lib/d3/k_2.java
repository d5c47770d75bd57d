// Stand-in for an ExoPlayer extractor constant holder (minified d3.k_2).
package d3;

public class k_2 {
    public static int a;
}
