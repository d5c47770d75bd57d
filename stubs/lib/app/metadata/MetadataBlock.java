// Stand-in for ExoPlayer's MediaMetadata (readable name app.metadata.MetadataBlock).
package app.metadata;

public class MetadataBlock {
}
