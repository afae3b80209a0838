/*
 * Static helpers that each forward a single call to Android's ShortcutInfo.Builder: callers create
 * a builder from a context and shortcut id, then apply the setters before building. One extra
 * helper assigns the accepted content MIME types on an EditorInfo.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.PersistableBundle;
import android.view.inputmethod.EditorInfo;

import java.util.Set;

public final class ShortcutInfoHelper {
    public static void setDisabledMessage(ShortcutInfo.Builder builder, CharSequence charSequence) {
        builder.setDisabledMessage(charSequence);
    }

    public static ShortcutInfo.Builder createBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

    public static void doNothing() {
    }

    public static void setRank(ShortcutInfo.Builder builder, int i) {
        builder.setRank(i);
    }

    public static void setActivity(ShortcutInfo.Builder builder, ComponentName componentName) {
        builder.setActivity(componentName);
    }

    public static void setIcon(ShortcutInfo.Builder builder, Icon icon) {
        builder.setIcon(icon);
    }

    public static void setExtras(ShortcutInfo.Builder builder, PersistableBundle persistableBundle) {
        builder.setExtras(persistableBundle);
    }

    public static void setLongLabel(ShortcutInfo.Builder builder, CharSequence charSequence) {
        builder.setLongLabel(charSequence);
    }

    /**
     * The set is passed raw; the builder treats it as the shortcut's category strings.
     */
    public static void setCategories(ShortcutInfo.Builder builder, Set set) {
        builder.setCategories(set);
    }

    /**
     * The array reference itself is stored, so later changes to strArr are visible through
     * editorInfo.
     */
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] strArr) {
        editorInfo.contentMimeTypes = strArr;
    }
}
