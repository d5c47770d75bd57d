// Stand-in for ExoPlayer's DrmInitData (minified a3.d).
package a3;

public class d {
}
