// Stand-in for ExoPlayer's Extractor (minified d3.h_2).
package d3;

public interface h_2 {
}
