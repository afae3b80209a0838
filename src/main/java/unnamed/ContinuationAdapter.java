/*
 * Serves three callback interfaces from one object, with kind choosing the action and target cast
 * to match. As a critical section, kind 2 cleans up an EventStore and any other kind runs
 * WorkInitializer.a. As a task continuation, kind 0 forwards to SessionReportingCoordinator.b and
 * any other kind to Utils.a with a CountDownLatch. Pairing a kind with the wrong target type fails
 * with ClassCastException when the callback runs.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;

import java.util.concurrent.CountDownLatch;

import me.philio.pinentry.PinEntryView;

public final class ContinuationAdapter implements Continuation, SynchronizationGuard.CriticalSection, PinEntryView.b {
    public final Object target;
    public final int kind;

    public ContinuationAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object execute() {
        switch (kind) {
            case 2:
                return ((EventStore) this.target).cleanUp();
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 0:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) this.target, task);
            default:
                return Utils.a((CountDownLatch) this.target, task);
        }
    }
}
