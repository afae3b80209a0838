/*
 * What a caller of BaseActionBarActivity.requestPermissions wants done when the user turns down
 * the "open settings" prompt for permissions denied for good: its onAction runs from the prompt's
 * cancel button (ActionClickListener type 1).
 */
package unnamed;

public interface PermissionRequest extends DialogActionListener {
}
