/*
 * Maps app features to the runtime permissions they need, chosen by the device's API level, and
 * checks whether those permissions are granted. The feature lists start from the storage list on
 * API 28 and below, or from an empty list otherwise. Each then adds its own permissions and
 * READ_PHONE_STATE on Android 12 or later. Every getter returns a new mutable list, so callers may
 * change it freely.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.utility.SystemUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class PermissionUtils {
    public static final PermissionUtils INSTANCE = new PermissionUtils();

    /**
     * Each constant carries the manifest permission string that is passed to the permission check.
     */
    public enum Permission {
        CAMERA("android.permission.CAMERA"),
        READ_STORAGE("android.permission.READ_EXTERNAL_STORAGE"),
        WRITE_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE"),
        RECORD_AUDIO("android.permission.RECORD_AUDIO"),
        ACCESS_COARSE_LOCATION("android.permission.ACCESS_COARSE_LOCATION"),
        ACCESS_FINE_LOCATION("android.permission.ACCESS_FINE_LOCATION"),
        ACCESS_BLUETOOTH("android.permission.BLUETOOTH"),
        CALL_PHONE("android.permission.CALL_PHONE"),
        READ_PHONE_STATE("android.permission.READ_PHONE_STATE"),
        POST_NOTIFICATIONS("android.permission.POST_NOTIFICATIONS");
        
        public final String permissionName;

        Permission(String str) {
            this.permissionName = str;
        }
    }

    public static ArrayList getAllPermissions() {
        // On API 29 to 32 storage is left out here, even though getStoragePermissions would still
        // return READ_STORAGE there. Example: on API 30 this returns CAMERA, RECORD_AUDIO.
        ArrayList storagePermissions = SystemUtils.INSTANCE.isAtMostApi28() ? getStoragePermissions() : new ArrayList();
        storagePermissions.add(Permission.CAMERA);
        storagePermissions.add(Permission.RECORD_AUDIO);
        if (SystemUtils.isAndroid12OrLater()) {
            storagePermissions.add(Permission.READ_PHONE_STATE);
        }
        return storagePermissions;
    }

    public static ArrayList getRecordPermissions() {
        ArrayList storagePermissions = SystemUtils.INSTANCE.isAtMostApi28() ? getStoragePermissions() : new ArrayList();
        storagePermissions.add(Permission.RECORD_AUDIO);
        if (SystemUtils.isAndroid12OrLater()) {
            storagePermissions.add(Permission.READ_PHONE_STATE);
        }
        return storagePermissions;
    }

    public static ArrayList getStoragePermissions() {
        ArrayList arrayList = new ArrayList();
        // From API 33 no storage permission is requested. Below that READ is always added, and
        // WRITE is added only on API 28 or lower.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            arrayList.add(Permission.READ_STORAGE);
            if (SystemUtils.isAtMostApi28()) {
                arrayList.add(Permission.WRITE_STORAGE);
            }
        }
        return arrayList;
    }

    public static ArrayList getCameraPermissions() {
        ArrayList storagePermissions = SystemUtils.INSTANCE.isAtMostApi28() ? getStoragePermissions() : new ArrayList();
        storagePermissions.add(Permission.CAMERA);
        if (SystemUtils.isAndroid12OrLater()) {
            storagePermissions.add(Permission.READ_PHONE_STATE);
        }
        return storagePermissions;
    }

    public static boolean hasAllPermissions(Context context, ArrayList list) {
        // Below API 23 permissions are not checked at runtime, so this returns true. An empty list
        // also yields true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // A nonzero result means the permission is not granted, and the first such
                // permission ends the check.
                if (ContextCompat.checkSelfPermission(context, ((Permission) it.next()).permissionName) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String[] strArr) {
        // A null array is treated like an empty one and reported as fully granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && strArr != null) {
            for (String str : strArr) {
                if (ContextCompat.checkSelfPermission(context, str) != 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
