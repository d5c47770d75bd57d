// Stand-in for an unidentified ExoPlayer callback interface (minified j0.d).
package j0;

public interface d {
}
