// The chart legend's settings (text style and whether it is shown).
package unnamed;

public class Legend extends TextStyleConfig {
    public boolean drawInside = false;

    public void setEnabled(boolean enabled) {
        this.visible = enabled;
    }

    public boolean isEnabled() {
        return visible;
    }
}
