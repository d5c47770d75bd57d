// Stand-in for ExoPlayer's VideoRendererEventListener and its EventDispatcher (readable name app.video.VideoEventListener).
package app.video;

import app.decoder.DecoderStats;

public interface VideoEventListener {
    void onDecoderStats(DecoderStats stats);

    class Dispatcher {
        public VideoEventListener listener;
    }
}
