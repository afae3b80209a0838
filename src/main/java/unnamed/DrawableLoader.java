/*
 * Loads drawables through AppCompat, themed when a theme is given, and falls back to
 * framework-compatible loaders on known failures.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Loads a drawable through AppCompat, falling back to the framework resources.
 */
public final class DrawableLoader {
    /**
     * Shared by all threads. Once a NoClassDefFoundError sets it false, every later call goes
     * straight to ResourcesCompat.
     */
    public static volatile boolean useAppCompatDrawables = true;

    public static Drawable loadDrawable(final Context appContext, final Context sourceContext,
                                        final int resId, final Resources.Theme theme) {
        if (useAppCompatDrawables) {
            try {
                final Context contextToUse;
                // A given theme is applied by wrapping the source context; with no theme, the
                // source context is used as is.
                if (theme != null) {
                    contextToUse = new ContextThemeWrapper(sourceContext, theme);
                } else {
                    contextToUse = sourceContext;
                }
                return AppCompatResources.getDrawable(contextToUse, resId);
            } catch (NoClassDefFoundError e) {
                // AppCompat is unavailable; stop trying it
                useAppCompatDrawables = false;
            } catch (IllegalStateException e) {
                // When the source context belongs to this app's own package, the exception is
                // rethrown. The package comparison is the only use of appContext.
                if (appContext.getPackageName().equals(sourceContext.getPackageName())) {
                    throw e;
                }
                // For other packages the drawable is loaded through ContextCompat with the source
                // context, without the given theme.
                return ContextCompat.getDrawable(sourceContext, resId);
            } catch (Resources.NotFoundException e) {
                // Fall through to ResourcesCompat
            }
        }
        final Resources.Theme resolvedTheme;
        // With no theme given, the source context's own theme is used. A NotFoundException above
        // also ends up here.
        if (theme == null) {
            resolvedTheme = sourceContext.getTheme();
        } else {
            resolvedTheme = theme;
        }
        final Resources resources = sourceContext.getResources();
        return ResourcesCompat.getDrawable(resources, resId, resolvedTheme);
    }
}
