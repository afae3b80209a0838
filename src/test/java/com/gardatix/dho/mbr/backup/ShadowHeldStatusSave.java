// Test shadow: once armed, the first save of backup status 3 on a worker thread (an upload job's)
// waits until another job has saved status 7 (3 s at most) before it is written, as a thread put
// aside just before its save would. Every other save goes straight through.
package com.gardatix.dho.mbr.backup;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Looper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSharedPreferences;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;

import unnamed.DriveBackupManager;

@Implements(className = "android.app.SharedPreferencesImpl$EditorImpl", isInAndroidSdk = false)
public class ShadowHeldStatusSave extends ShadowSharedPreferences.ShadowSharedPreferencesEditorImpl {
    static final AtomicBoolean armed = new AtomicBoolean();
    /** Set once the held save is written. */
    static volatile boolean released;

    @RealObject
    Object editor;

    @Override
    @Implementation
    protected boolean commit() {
        boolean hold = false;
        for (Map.Entry<String, Object> change : reflector(Editor.class, editor).getModified().entrySet()) {
            hold |= change.getKey().endsWith("pref.key.media.file.uploaded.to.drive.status") && Integer.valueOf(3).equals(change.getValue());
        }
        hold = hold && Looper.myLooper() != Looper.getMainLooper() && armed.compareAndSet(true, false);
        for (long end = System.nanoTime() + 3_000_000_000L; hold && DriveBackupManager.getUploadStatus() != 7 && System.nanoTime() < end; ) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        boolean written = super.commit();
        released |= hold;
        return written;
    }

    @ForType(className = "android.app.SharedPreferencesImpl$EditorImpl")
    interface Editor {
        @Accessor("mModified")
        Map<String, Object> getModified();
    }
}
