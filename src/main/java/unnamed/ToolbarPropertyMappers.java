/*
 * Registers toolbar properties with an Android inspector PropertyMapper, one static helper per
 * attribute. Each helper returns the integer id the mapper assigns, and values are later written
 * under that id. Each property is mapped as an object, an int or a resource id, depending on its
 * helper. A separate helper forwards saved styleable attribute data for a ViewPager2.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.inspector.PropertyMapper;

import androidx.viewpager2.widget.ViewPager2;

public final class ToolbarPropertyMappers {
    /**
     * The second argument is the platform attribute id for the property; the returned id is what a
     * PropertyReader writes the menu value under.
     */
    public static int mapMenu(PropertyMapper mapper, int resId) {
        return mapper.mapObject("menu", resId);
    }

    public static int mapTitle(final PropertyMapper mapper, int resid) {
        return mapper.mapObject("title", resid);
    }

    /**
     * The two trailing zeros fill the default style attribute and default style resource slots of
     * View.saveAttributeDataForStyleable.
     */
    public static void saveStyleableAttributes(ViewPager2 attr, Context context, int[] attributeSet, AttributeSet resId1, TypedArray defStyleAttr) {
        attr.saveAttributeDataForStyleable(
            context,
            attributeSet,
            resId1,
            defStyleAttr,
            0,
            0
        );
    }

    public static int mapSubtitle(final PropertyMapper mapper, int resid) {
        return mapper.mapObject("subtitle", resid);
    }

    /**
     * Margins and insets are mapped as ints, so their values must be written with the int reader
     * call under the returned id.
     */
    public static int mapTitleMarginStart(final PropertyMapper mapper, int resid) {
        return mapper.mapInt("titleMarginStart", resid);
    }

    public static int mapTitleMarginEnd(final PropertyMapper mapper, int resid) {
        return mapper.mapInt("titleMarginEnd", resid);
    }

    public static int mapNavigationContentDescription(final PropertyMapper mapper, int resid) {
        return mapper.mapObject("navigationContentDescription", resid);
    }

    public static int mapContentInsetStartWithNavigation(final PropertyMapper mapper, int resid) {
        return mapper.mapInt("contentInsetStartWithNavigation", resid);
    }

    public static int mapContentInsetEnd(final PropertyMapper mapper, int resid) {
        return mapper.mapInt("contentInsetEnd", resid);
    }

    public static int mapContentInsetStart(final PropertyMapper mapper, int resid) {
        return mapper.mapInt("contentInsetStart", resid);
    }

    public static int mapContentInsetRight(final PropertyMapper mapper, int resid) {
        return mapper.mapInt("contentInsetRight", resid);
    }

    /**
     * popupTheme alone is mapped as a resource id, so its value is read as a resource reference,
     * not an object.
     */
    public static int mapPopupTheme(final PropertyMapper mapper, int resid) {
        return mapper.mapResourceId("popupTheme", resid);
    }

    public static int mapContentInsetEndWithActions(final PropertyMapper mapper, int resid) {
        return mapper.mapInt("contentInsetEndWithActions", resid);
    }

    /**
     * Icons, logos and descriptions use mapObject because their values are drawables or text
     * rather than numbers.
     */
    public static int mapNavigationIcon(final PropertyMapper mapper, int resid) {
        return mapper.mapObject("navigationIcon", resid);
    }

    public static int mapTitleMarginTop(final PropertyMapper mapper, int resid) {
        return mapper.mapInt("titleMarginTop", resid);
    }

    public static int mapContentInsetLeft(final PropertyMapper mapper, int resid) {
        return mapper.mapInt("contentInsetLeft", resid);
    }

    public static int mapCollapseIcon(final PropertyMapper mapper, int resid) {
        return mapper.mapObject("collapseIcon", resid);
    }

    public static int mapTitleMarginBottom(final PropertyMapper mapper, int resid) {
        return mapper.mapInt("titleMarginBottom", resid);
    }

    public static int mapCollapseContentDescription(PropertyMapper mapper, int resid) {
        return mapper.mapObject("collapseContentDescription", resid);
    }

    public static int mapLogoDescription(PropertyMapper mapper, int resid) {
        return mapper.mapObject("logoDescription", resid);
    }

    public static int mapLogo(PropertyMapper mapper, int resid) {
        return mapper.mapObject("logo", resid);
    }
}
