/*
 * Static helpers that register named view properties with an android.view.inspector PropertyMapper
 * and forward three ShortcutInfo.Builder setters. Each map method picks mapBoolean, mapInt or
 * mapObject by the property's type and returns the id the mapper assigns. The caller keeps that id
 * to report the value later through a PropertyReader. PropertyMapper, LocusId and these builder
 * setters exist only from API level 29, so this class must be reached only on such devices.
 */
package unnamed;

import android.app.Person;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.view.inspector.PropertyMapper;

public final class ViewPropertyMappers {
    /**
     * The caller supplies the attribute id for this property. The methods without an id parameter
     * use a fixed android.R.attr id instead.
     */
    public static int mapIconifiedByDefault(PropertyMapper props, int property) {
        return props.mapBoolean("iconifiedByDefault", property);
    }

    /**
     * Uses the framework imeOptions attribute, so no id is passed in.
     */
    public static int mapImeOptions(PropertyMapper props) {
        return props.mapInt("imeOptions", android.R.attr.imeOptions);
    }

    public static int mapIconPadding(PropertyMapper props, int property) {
        return props.mapInt("iconPadding", property);
    }

    public static int mapMaxWidth(PropertyMapper props) {
        return props.mapInt("maxWidth", android.R.attr.maxWidth);
    }

    public static int mapQueryHint(PropertyMapper props, int property) {
        return props.mapObject("queryHint", property);
    }

    public static int mapShowText(PropertyMapper props, int property) {
        return props.mapBoolean("showText", property);
    }

    public static int mapSplitTrack(PropertyMapper props, int property) {
        return props.mapBoolean("splitTrack", property);
    }

    public static int mapSwitchMinWidth(PropertyMapper props, int property) {
        return props.mapInt("switchMinWidth", property);
    }

    public static int mapSwitchPadding(PropertyMapper props, int property) {
        return props.mapInt("switchPadding", property);
    }

    /**
     * textOff, textOn and thumb are mapped as objects under framework attribute ids.
     */
    public static int mapTextOff(PropertyMapper props) {
        return props.mapObject("textOff", android.R.attr.textOff);
    }

    public static int mapTextOn(PropertyMapper props) {
        return props.mapObject("textOn", android.R.attr.textOn);
    }

    public static int mapThumb(PropertyMapper props) {
        return props.mapObject("thumb", android.R.attr.thumb);
    }

    public static int mapThumbTextPadding(PropertyMapper props, int property) {
        return props.mapInt("thumbTextPadding", property);
    }

    public static int mapThumbTint(PropertyMapper props, int property) {
        return props.mapObject("thumbTint", property);
    }

    public static int mapThumbTintMode(PropertyMapper props, int property) {
        return props.mapObject("thumbTintMode", property);
    }

    public static int mapTrack(PropertyMapper props, int property) {
        return props.mapObject("track", property);
    }

    public static int mapTrackTint(PropertyMapper props, int property) {
        return props.mapObject("trackTint", property);
    }

    public static int mapTrackTintMode(PropertyMapper props, int property) {
        return props.mapObject("trackTintMode", property);
    }

    /**
     * Each builder helper forwards its argument unchanged and keeps nothing in this class.
     */
    public static void setLocusId(ShortcutInfo.Builder shortcutInfo, LocusId locusId) {
        shortcutInfo.setLocusId(locusId);
    }

    public static void setLongLived(ShortcutInfo.Builder t, boolean longlived) {
        t.setLongLived(longlived);
    }

    public static void setPersons(ShortcutInfo.Builder t, Person[] persons) {
        t.setPersons(persons);
    }


}
