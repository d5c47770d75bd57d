// Stand-in for ExoPlayer's FlagSet (minified v4.j_2).
package v4;

public class j_2 {
}
