// Stand-in for ExoPlayer's AudioRendererEventListener and its EventDispatcher (readable name app.audio.AudioEventListener).
package app.audio;

import app.decoder.DecoderStats;

public interface AudioEventListener {
    void onDecoderStats(DecoderStats stats);

    void onError(Exception error);

    class Dispatcher {
        public AudioEventListener listener;
    }
}
