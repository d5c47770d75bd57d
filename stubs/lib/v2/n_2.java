// Stand-in for ExoPlayer's DeviceInfo (minified v2.n_2).
package v2;

public class n_2 {
}
