// Stand-in for Glide's HardwareConfigState (renamed bitmap.HardwareConfigState).
package bitmap;

public class HardwareConfigState {
    public static HardwareConfigState getInstance() {
        return new HardwareConfigState();
    }

    /**
     * Always false here, unlike Glide, which can allow hardware bitmaps.
     */
    public boolean isHardwareConfigAllowed(int width, int height, boolean requested, boolean isExifOrientationRequired) {
        return false;
    }
}
