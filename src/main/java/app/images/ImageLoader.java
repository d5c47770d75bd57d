/*
 * Loads an image URL into an ImageView with Glide; when the URL is null or empty it hides the
 * image and shows the optional fallback logo view instead.
 */
package app.images;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageLoader {
    public static void loadImage(Context context, ImageView image, String url, ImageView logo) {
        boolean empty = url == null || url.isEmpty();
        // INVISIBLE rather than GONE keeps the image's layout space when there is no URL.
        image.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        if (logo != null) logo.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) Glide.with(context).load(url).into(image);
    }
}
