// Stand-in for ExoPlayer's Util.SDK_INT (readable name app.mediautil.Platform).
package app.mediautil;

public class Platform {
    public static int SDK_VERSION;
}
