/*
 * Static helpers that register view properties with a PropertyMapper under fixed names, and that
 * create accessibility and inspector objects. Each mapping call returns the id the PropertyMapper
 * assigns to that property; that id is later used when the property's value is read. The
 * android.view.inspector types used here exist only from API level 29.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.util.Map;
import java.util.function.IntFunction;

/**
 * Static wrappers around view inspector property mapping and accessibility calls.
 */
public final class InspectorPropertyMappers {
    public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper, int propertyId) {
        // mapInt registers a plain integer property; the tint and tint-mode helpers use mapObject
        // instead because their values are objects.
        return propertyMapper.mapInt("autoSizeStepGranularity", propertyId);
    }

    public static int mapButtonTint(PropertyMapper propertyMapper, int propertyId) {
        return propertyMapper.mapObject("buttonTint", propertyId);
    }

    public static int mapButtonTintMode(PropertyMapper propertyMapper, int propertyId) {
        return propertyMapper.mapObject("buttonTintMode", propertyId);
    }

    public static int mapCheckMarkTint(PropertyMapper propertyMapper, int propertyId) {
        return propertyMapper.mapObject("checkMarkTint", propertyId);
    }

    public static int mapBackgroundTint(PropertyMapper propertyMapper, int propertyId) {
        return propertyMapper.mapObject("backgroundTint", propertyId);
    }

    public static int mapAutoSizeTextType(PropertyMapper propertyMapper, int propertyId,
                                          IntFunction mapping) {
        // The IntFunction turns the stored int value into the name the inspector shows for it.
        return propertyMapper.mapIntEnum("autoSizeTextType", propertyId, mapping);
    }

    /**
     * The map pairs each delegated touch region with its target view.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map targetMapForDelegation) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(targetMapForDelegation);
    }

    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyMapException() {
        // Exception an inspection companion throws when asked to read properties it has not yet
        // mapped.
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static int mapBackgroundTintMode(PropertyMapper propertyMapper, int propertyId) {
        return propertyMapper.mapObject("backgroundTintMode", propertyId);
    }

    public static int mapCheckMarkTintMode(PropertyMapper propertyMapper, int propertyId) {
        return propertyMapper.mapObject("checkMarkTintMode", propertyId);
    }

    public static int mapTint(PropertyMapper propertyMapper, int propertyId) {
        return propertyMapper.mapObject("tint", propertyId);
    }

    public static int mapDrawableTint(PropertyMapper propertyMapper, int propertyId) {
        return propertyMapper.mapObject("drawableTint", propertyId);
    }

    public static int mapDrawableTintMode(PropertyMapper propertyMapper, int propertyId) {
        return propertyMapper.mapObject("drawableTintMode", propertyId);
    }

    public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper, int propertyId) {
        return propertyMapper.mapInt("autoSizeMaxTextSize", propertyId);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper, int propertyId) {
        return propertyMapper.mapInt("autoSizeMinTextSize", propertyId);
    }

}
