// Stand-in for ExoPlayer's AdtsExtractor (minified n3.c_2).
package n3;

public class c_2 implements d3.h_2 {
}
