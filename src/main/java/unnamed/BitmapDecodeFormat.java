// The bitmap format a decode should prefer: full-colour ARGB_8888 (the default) or the smaller
// RGB_565 without alpha.
package unnamed;

public enum BitmapDecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final BitmapDecodeFormat DEFAULT = PREFER_ARGB_8888;
}
