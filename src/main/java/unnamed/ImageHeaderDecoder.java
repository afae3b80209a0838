/*
 * Configures an ImageDecoder once the image header is known, using only the values fixed in the
 * constructor. It picks the bitmap allocator from the parent pool's check and switches to the
 * low-memory policy when RGB_565 is preferred. It also refuses partial images, scales the output
 * to the size chosen by sizeStrategy, and sets the target color space by API level.
 */
package unnamed;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

public final class ImageHeaderDecoder implements ImageDecoder.OnHeaderDecodedListener {
    public final BitmapImageDecoder parent;
    public final int requestedWidth;
    public final int requestedHeight;
    public final boolean allowHardware;
    public final DecodeFormat decodeFormat;
    public final SizeStrategy sizeStrategy;
    public final ColorSpaceMode colorSpaceMode;

    public ImageHeaderDecoder(BitmapImageDecoder decoder, int width, int height, boolean allowed, DecodeFormat decodeFormat, SizeStrategy sizeStrategy, ColorSpaceMode colorSpaceMode) {
        this.parent = decoder;
        this.requestedWidth = width;
        this.requestedHeight = height;
        this.allowHardware = allowed;
        this.decodeFormat = decodeFormat;
        this.sizeStrategy = sizeStrategy;
        this.colorSpaceMode = colorSpaceMode;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        boolean canUseHardware = this.parent.pool.canUseHardware(requestedWidth, requestedHeight, this.allowHardware, false);
        if(canUseHardware) {
            ApiCompatHelper.setHardwareAllocator(decoder);
        } else {
            ApiCompatHelper.setSoftwareAllocator(decoder);
        }

        if(decodeFormat == DecodeFormat.PREFER_RGB_565) {
            ApiCompatHelper.setLowMemoryPolicy(decoder);
        }

        // With this listener, an incomplete or corrupt image ends the decode with an error instead
        // of producing a partly filled bitmap.
        decoder.setOnPartialImageListener(new NoPartialImageListener());
        Size size = info.getSize();
        // Integer.MIN_VALUE means the original dimension is kept.
        int i = this.requestedWidth;
        int targetWidth = i;
        if(i == Integer.MIN_VALUE) {
            targetWidth = size.getWidth();
        }

        int height = this.requestedHeight;
        int targetHeight = height;
        if(height == Integer.MIN_VALUE) {
            targetHeight = size.getHeight();
        }

        // Both sides are multiplied by one factor, so the aspect ratio is kept; a 4000x3000 source
        // with a factor of 0.25 from computeScale gets a 1000x750 target.
        float scaleFactor = this.sizeStrategy.computeScale(size.getWidth(), size.getHeight(), targetWidth, targetHeight);
        int requestedWidth = Math.round(scaleFactor * size.getWidth());
        int requestedHeight = Math.round(scaleFactor * size.getHeight());
        String tag = "ImageDecoder";
        if(Log.isLoggable(tag, 2)) {
            size.getWidth();
            size.getHeight();
        }

        decoder.setTargetSize(requestedWidth, requestedHeight);
        ColorSpace toUse;
        // From API 28, Display P3 is used only when that mode is requested and the source reports
        // a wide-gamut color space; otherwise sRGB is used. API 26 and 27 always get sRGB, and
        // older versions leave the decoder's default.
        if(Build.VERSION.SDK_INT >= 28) {
            if(this.colorSpaceMode == ColorSpaceMode.DISPLAY_P3 && info.getColorSpace() != null && info.getColorSpace().isWideGamut()) {
                toUse = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
            } else {
                toUse = ColorSpace.get(ColorSpace.Named.SRGB);
            }

            decoder.setTargetColorSpace(toUse);
        } else if(Build.VERSION.SDK_INT >= 26) {
            decoder.setTargetColorSpace(ColorSpaceCompat.getSrgb());
        }

    }
}
