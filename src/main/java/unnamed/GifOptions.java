package unnamed;

/**
 * Options for decoding GIF resources.
 */
public final class GifOptions {

    /**
     * Decode format of the GIF frames; defaults to {@link BitmapDecodeFormat#DEFAULT}.
     */
    public static final Option<BitmapDecodeFormat> DECODE_FORMAT =
            Option.of(
                    BitmapDecodeFormat.DEFAULT,
                    "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");

    /**
     * Whether GIF animation is disabled; defaults to false.
     */
    public static final Option<Boolean> DISABLE_ANIMATION =
            Option.of(false, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
