/*
 * Runs one of two library tasks as a Callable, chosen by kind: 0 calls DefaultHeartBeatInfo.d on
 * the target, any other value calls FirebaseInstallations.b. The target is cast to match the kind,
 * so a wrong target type fails with ClassCastException when call runs.
 */
package unnamed;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;

import java.util.concurrent.Callable;

public final class InstallationsCallable implements Callable {
    public final Object target;
    public final int kind;

    public InstallationsCallable(Object target, int type) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public final Object call() throws FirebaseInstallationsException {
        switch (kind) {
            case 0:
                return DefaultHeartBeatInfo.d((DefaultHeartBeatInfo) target);
            default:
                return FirebaseInstallations.b((FirebaseInstallations) target);
        }
    }
}
