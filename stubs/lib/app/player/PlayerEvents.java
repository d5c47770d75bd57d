// Stand-in for ExoPlayer's Player.Listener events (readable name app.player.PlayerEvents).
package app.player;

import app.audio.AudioSettings;
import app.metadata.MetadataBlock;
import app.tracks.TrackState;
import app.video.VideoSizeInfo;

public class PlayerEvents {
    public interface Listener {
        void onAudioSettingsChanged(AudioSettings settings);

        void onTrackStateChanged(TrackState state);

        void onPlaybackParamsChanged(PlaybackParams params);

        void onCurrentState(Object state);

        void onMetadataBlock(MetadataBlock metadata);

        void onVideoSizeInfo(VideoSizeInfo size);
    }
}
