// Stand-in for ExoPlayer's DecoderCounters (readable name app.decoder.DecoderStats).
package app.decoder;

public class DecoderStats {
}
