// Stand-in for Glide's DecodeFormat (renamed app.request.options.DecodeFormat).
package app.request.options;

public enum DecodeFormat {
    PREFER_RGB_565
}
