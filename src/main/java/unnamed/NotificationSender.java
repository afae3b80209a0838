/*
 * Singleton that schedules a MessageCallback on the shared scope; the callback sends the message
 * to the doctor when the task succeeds.
 */
package unnamed;

import java.util.Arrays;

public final class NotificationSender {
    public static final NotificationSender INSTANCE = new NotificationSender();

    public final void sendMessage(boolean isMsg, HealthRecord2 doctor, String type) {
        Intrinsics.checkNotNullParameter(doctor, "doctor");
        SessionStore.launch(ScopeHolder.scope, AppConstants.defaultStyle, new TaskSequenceContinuation(new MessageCallback(isMsg, type, doctor, this), Arrays.copyOf(new Object[0], 0), null), 2);
    }
}
