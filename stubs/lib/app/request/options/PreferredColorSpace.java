// Stand-in for Glide's PreferredColorSpace (renamed app.request.options.PreferredColorSpace).
package app.request.options;

public enum PreferredColorSpace {
    DISPLAY_P3
}
