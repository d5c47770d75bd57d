/*
 * Decodes an ImageDecoder.Source into a resource of type T, and sets up the platform decoder from
 * the request options once the image header is known. decodeResource casts the untyped source and
 * forwards it to decode. decode reads the decode format, scale strategy, hardware flag and
 * preferred color space from the Options. It then hands the subclass's decodeWithListener a header
 * listener that captures those values. When that listener runs, it chooses the allocator, memory
 * policy, target size and target color space before the pixels are decoded.
 */
package app.image;

import android.annotation.SuppressLint;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import java.io.IOException;

import app.request.options.DecodeFormat;
import app.request.options.Option;
import app.request.options.Options;
import app.request.options.PreferredColorSpace;
import app.request.options.ResourceDecoder;

import bitmap.DownsampleOptions;
import bitmap.HardwareConfigState;
import bitmap.ScaleStrategy;

import engine.Resource;

public abstract class ImageSourceDecoder<T> implements ResourceDecoder {

    /**
     * Shared state object, asked on each header callback whether a hardware allocator may be used
     * for the requested size.
     */
    public final HardwareConfigState hardwareConfigState = HardwareConfigState.getInstance();

    @Override
    public final Resource decodeResource(Object source, int requestedWidth, int requestedHeight, Options options) throws IOException {
        // Throws ClassCastException for any source that is not an ImageDecoder.Source, because
        // handles accepts every source.
        return decode((ImageDecoder.Source) source, requestedWidth, requestedHeight, options);
    }

    /**
     * Subclass hook that decodes the source and receives the listener that configures the decoder
     * when the header is read.
     */
    public abstract Resource<T> decodeWithListener(ImageDecoder.Source source, int requestedWidth, int requestedHeight, ImageDecoder.OnHeaderDecodedListener onHeaderDecodedListener) throws IOException;

    @Override
    public final boolean handles(Object source, Options options) {
        // Accepts every source and every set of options, so the cast in decodeResource is the only
        // type check.
        return true;
    }

    public final Resource<T> decode(ImageDecoder.Source source, final int requestedWidth, final int requestedHeight, Options options) throws IOException {
        // The options are read once here and captured as final locals by the listener, so the
        // callback sees the values as they were at this call.
        final DecodeFormat decodeFormat = options.get(DownsampleOptions.DECODE_FORMAT);
        final ScaleStrategy scaleStrategy = options.get(ScaleStrategy.OPTION);
        Option<Boolean> option = DownsampleOptions.ALLOW_HARDWARE_CONFIG;
        // A missing option counts as false, which keeps booleanValue from being called on null.
        final boolean hardwareConfigRequested = options.get(option) != null && options.get(option).booleanValue();
        final PreferredColorSpace preferredColorSpace = options.get(DownsampleOptions.PREFERRED_COLOR_SPACE);
        return decodeWithListener(source, requestedWidth, requestedHeight, new ImageDecoder.OnHeaderDecodedListener() {
            @Override
            @SuppressLint({"Override"})
            public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source decodedSource) {
                ImageSourceDecoder imageSourceDecoder = ImageSourceDecoder.this;
                int widthForHardware = requestedWidth;
                int heightForHardware = requestedHeight;
                boolean hardwareAllowed = hardwareConfigRequested;
                boolean useDisplayP3 = false;
                // The hardware allocator is chosen only when the shared state allows it for the
                // requested size and the caller asked for it; otherwise decoding falls back to
                // software memory.
                if (imageSourceDecoder.hardwareConfigState.isHardwareConfigAllowed(widthForHardware, heightForHardware, hardwareAllowed, false)) {
                    imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
                } else {
                    imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                }
                DecodeFormat format = decodeFormat;
                // The low-RAM policy lets the decoder use a smaller pixel format; every other
                // format keeps the default policy.
                if (format == DecodeFormat.PREFER_RGB_565) {
                    imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                }
                imageDecoder.setOnPartialImageListener(new PartialImageListener());
                Size size = imageInfo.getSize();
                int widthRequest = requestedWidth;
                // Integer.MIN_VALUE means "keep the original size" for that side. For example, a
                // request of MIN_VALUE x 300 on a 1200x800 image gives a target of 1200x300, which
                // is handed to the scale strategy.
                int width = widthRequest == Integer.MIN_VALUE ? size.getWidth() : widthRequest;
                int heightRequest = requestedHeight;
                int height = heightRequest == Integer.MIN_VALUE ? size.getHeight() : heightRequest;
                // One factor scales both source sides, so the aspect ratio is kept. A factor of
                // 0.25 on 1200x800 rounds to 300x200.
                float scaleFactor = scaleStrategy.getScaleFactor(size.getWidth(), size.getHeight(), width, height);
                int scaledWidth = Math.round(size.getWidth() * scaleFactor);
                int scaledHeight = Math.round(size.getHeight() * scaleFactor);
                // The log message is built only when verbose logging is enabled for the tag, which
                // avoids the string work on normal runs.
                if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
                    StringBuilder message = new StringBuilder("Resizing from [");
                    message.append(size.getWidth());
                    message.append("x");
                    message.append(size.getHeight());
                    message.append("] to [");
                    message.append(scaledWidth);
                    message.append("x");
                    message.append(scaledHeight);
                    message.append("] scaleFactor: ");
                    message.append(scaleFactor);
                    Log.v("ImageDecoder", message.toString());
                }
                imageDecoder.setTargetSize(scaledWidth, scaledHeight);
                ColorSpace.Named named = ColorSpace.Named.SRGB;
                // From API 28, Display P3 is used only when the caller prefers it and the image
                // reports a color space that is wide gamut. Every other case stays sRGB.
                if (Build.VERSION.SDK_INT >= 28) {
                    PreferredColorSpace colorSpace = preferredColorSpace;
                    if (colorSpace == PreferredColorSpace.DISPLAY_P3 && imageInfo.getColorSpace() != null && imageInfo.getColorSpace().isWideGamut()) {
                        useDisplayP3 = true;
                    }
                    if (useDisplayP3) {
                        named = ColorSpace.Named.DISPLAY_P3;
                    }
                } else if (Build.VERSION.SDK_INT < 26) {
                    return;
                }
                imageDecoder.setTargetColorSpace(ColorSpace.get(named));
            }
        });
    }
}
