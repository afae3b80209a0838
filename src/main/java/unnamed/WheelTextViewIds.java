/*
 * Holds a single id as a fixed integer literal rather than a generated resource reference.
 */
package unnamed;

public final class WheelTextViewIds {
    public static final int wheel_text_view_configured_state = 2131363650;
}
