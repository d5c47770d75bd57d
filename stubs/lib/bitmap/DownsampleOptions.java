// Stand-in for Glide's Downsampler options (renamed bitmap.DownsampleOptions).
package bitmap;

import app.request.options.DecodeFormat;
import app.request.options.Option;
import app.request.options.PreferredColorSpace;

public class DownsampleOptions {
    /**
     * Default is null here; Glide's DECODE_FORMAT defaults to DecodeFormat.DEFAULT.
     */
    public static final Option<DecodeFormat> DECODE_FORMAT = Option.of("DecodeFormat", null);
    public static final Option<Boolean> ALLOW_HARDWARE_CONFIG = Option.of("AllowHardwareConfig", false);
    public static final Option<PreferredColorSpace> PREFERRED_COLOR_SPACE = Option.of("PreferredColorSpace", null);
}
