/*
 * Single-call helpers around BottomAppBar outline shadows and ImageDecoder settings. These are
 * platform APIs that exist only from Android 9 (API 28), so callers must check the version first.
 */
package unnamed;

import android.graphics.ImageDecoder;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ApiCompatHelper {
    public static void castToSource(Object obj) {
        ImageDecoder.Source source = (ImageDecoder.Source) obj;
    }

    public static void clearAmbientShadow(BottomAppBar bottomAppBar) {
        // A color value of 0 is fully transparent in Android's ARGB int format, which removes the
        // ambient shadow tint.
        bottomAppBar.setOutlineAmbientShadowColor(0);
    }

    public static void clearSpotShadow(BottomAppBar bottomAppBar) {
        bottomAppBar.setOutlineSpotShadowColor(0);
    }

    public static void setSoftwareAllocator(ImageDecoder imageDecoder) {
        // Both allocator helpers pass their int directly to setAllocator; they differ only in the
        // value passed.
        imageDecoder.setAllocator(1);
    }

    public static void setLowMemoryPolicy(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(0);
    }

    public static void setHardwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(3);
    }
}
