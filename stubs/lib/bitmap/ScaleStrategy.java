// Stand-in for Glide's DownsampleStrategy (renamed bitmap.ScaleStrategy).
package bitmap;

import app.request.options.Option;

public abstract class ScaleStrategy {
    /**
     * Default is null here, unlike Glide's DownsampleStrategy.DEFAULT.
     */
    public static final Option<ScaleStrategy> OPTION = Option.of("ScaleStrategy", null);

    public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);
}
