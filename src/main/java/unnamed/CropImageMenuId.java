/*
 * Holds the resource identifier of the image-cropping menu.
 */
package unnamed;

import com.gardatix.dho.mbr.R;

public final class CropImageMenuId {
    public static final int crop_image_menu = R.menu.crop_image_menu;
}
