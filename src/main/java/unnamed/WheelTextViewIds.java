/*
 * Holds a single id as a fixed integer literal rather than a generated resource reference.
 */
package unnamed;

import com.gardatix.dho.mbr.R;

public final class WheelTextViewIds {
    public static final int wheel_text_view_configured_state = R.id.wheel_text_view_configured_state;
}
