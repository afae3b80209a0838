/*
 * Maps a weight code to a typeface. When the custom-font flag is on, it loads bundled Roboto
 * assets through a shared cache that is synchronized; when it is off, it returns platform
 * defaults. Code 0 gives medium, 2 regular, 3 italic, 4 bold, and any other code regular. An asset
 * that fails to load falls back to Typeface.DEFAULT.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public final class FontLoader {
    /**
     * Keyed by asset file name and shared by every caller and context; entries are never removed,
     * and all access happens while loadTypeface holds this map's lock.
     */
    public static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface getTypeface(Context context, int weight) {
        Typeface typeface;
        Typeface typeface2;
        // For example, weight 3 with the flag off returns defaultFromStyle(2), the italic style,
        // and weight 1 reaches the last branch and gets regular.
        if (weight != 0) {
            if (weight != 2) {
                if (weight != 3) {
                    if (weight != 4) {
                        if (FeatureFlags.isCustomFontEnabled()) {
                            typeface = loadTypeface(context, "Roboto_Regular.ttf");
                        } else {
                            typeface = Typeface.DEFAULT;
                        }
                    } else if (FeatureFlags.isCustomFontEnabled()) {
                        typeface = loadTypeface(context, "Roboto_Bold.ttf");
                    } else {
                        typeface = Typeface.DEFAULT_BOLD;
                    }
                } else if (FeatureFlags.isCustomFontEnabled()) {
                    typeface = loadTypeface(context, "Roboto_Italic.ttf");
                } else {
                    typeface = Typeface.defaultFromStyle(2);
                }
            } else if (FeatureFlags.isCustomFontEnabled()) {
                typeface = loadTypeface(context, "Roboto_Regular.ttf");
            } else {
                typeface = Typeface.DEFAULT;
            }
            Intrinsics.checkNotNull(typeface);
            return typeface;
        }
        if (FeatureFlags.isCustomFontEnabled()) {
            typeface2 = loadTypeface(context, "Roboto_Medium.ttf");
        } else {
            typeface2 = Typeface.DEFAULT;
        }
        Intrinsics.checkNotNull(typeface2);
        return typeface2;
    }

    public static Typeface loadTypeface(Context context, String name) {
        HashMap<String, Typeface> hashMap = typefaceCache;
        // The check, load and put all run under the lock, so two threads cannot both load the same
        // font and both insert it.
        synchronized (hashMap) {
            if (!hashMap.containsKey(name)) {
                try {
                    String path = "fonts/".concat(name);
                    Typeface tf = Typeface.createFromAsset(context.getAssets(), path);
                    Intrinsics.checkNotNull(tf);
                    hashMap.put(name, tf);
                } catch (Exception e) {
                    e.getMessage();
                    Typeface fallback = Typeface.DEFAULT;
                    Intrinsics.checkNotNullExpressionValue(fallback, "DEFAULT");
                    return fallback;
                }
            }
            Typeface result = hashMap.get(name);
            // If get returns null, DEFAULT is used so that the method never returns null.
            if (result == null) {
                result = Typeface.DEFAULT;
                Intrinsics.checkNotNullExpressionValue(result, "DEFAULT");
            }
            return result;
        }
    }
}
