// Stand-in for ExoPlayer's DeviceInfo (readable name app.media.OutputDeviceInfo).
package app.media;

public class OutputDeviceInfo implements Restorable {
    public static String KEY_PLAYBACK_TYPE, KEY_MIN_VOLUME, KEY_MAX_VOLUME;

    public OutputDeviceInfo(int playbackType, int minVolume, int maxVolume) {
    }
}
