// Stand-in for an ExoPlayer metadata header (readable name metadata.Header).
package metadata;

public class Header {
}
