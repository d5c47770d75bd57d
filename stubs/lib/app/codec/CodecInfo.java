// Stand-in for ExoPlayer's MediaCodecInfo (readable name app.codec.CodecInfo).
package app.codec;

import app.player.TrackFormat;

public class CodecInfo {
    public boolean isFormatSupported(TrackFormat format) {
        return false;
    }

    public boolean checkFormat(TrackFormat format, boolean seamless) {
        return false;
    }
}
