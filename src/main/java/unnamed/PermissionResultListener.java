/*
 * Outcome of a system permission request started by BaseActionBarActivity.requestPermissions:
 * granted only when every requested permission is now held, denied otherwise.
 */
package unnamed;

public interface PermissionResultListener {
    void onPermissionGranted(int requestCode, String[] permissions);

    void onPermissionDenied(int requestCode);
}
