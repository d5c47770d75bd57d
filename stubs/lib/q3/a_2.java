// Stand-in for ExoPlayer's Metadata (minified q3.a_2).
package q3;

public class a_2 {
}
