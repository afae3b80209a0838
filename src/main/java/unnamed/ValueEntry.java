/*
 * Abstract entry holding a float value, which is 0 unless given to the constructor, plus an
 * optional icon and an attached data object.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ValueEntry {
    public Object data = null;
    public Drawable icon = null;
    public float value = 0.0f;

    public ValueEntry() {
    }

    public ValueEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
