/*
 * Receives permission results and denials, each keyed by an integer code.
 */
package unnamed;

public interface PermissionCallback {
  void onPermissionsResult(int eventTic, String[] permissions);

  void onPermissionDenied(int action);
}
