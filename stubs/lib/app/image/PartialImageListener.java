// Stand-in for Glide's ImageDecoder partial-image listener (app.image.PartialImageListener).
package app.image;

import android.graphics.ImageDecoder;

public class PartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public boolean onPartialImage(ImageDecoder.DecodeException e) {
        return false;
    }
}
