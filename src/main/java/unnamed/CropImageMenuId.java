/*
 * Holds the resource identifier of the image-cropping menu.
 */
package unnamed;

public final class CropImageMenuId {
    public static final int crop_image_menu = 2131689472;
}
