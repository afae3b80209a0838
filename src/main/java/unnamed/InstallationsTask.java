/*
 * Runnable that calls one of two static FirebaseInstallations methods with a stored instance and
 * boolean flag. The action value chooses which method runs.
 */
package unnamed;

import com.google.firebase.installations.FirebaseInstallations;

public final class InstallationsTask implements Runnable {
    public final FirebaseInstallations installations;
    public final boolean force;

    public final int action;

    public InstallationsTask(FirebaseInstallations installations, boolean force, int action) {
        this.action = action;
        this.installations = installations;
        this.force = force;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Action 0 calls c; any other value, not only 1, calls d.
        switch (action) {
            case 0:
                FirebaseInstallations.c(this.installations, this.force);
                return;
            default:
                FirebaseInstallations.d(this.installations, this.force);
                return;
        }
    }
}
