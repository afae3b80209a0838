/*
 * Wraps a PlayServicesHelper.Callback as a no-argument function whose call runs onCancel and
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CancelAction extends Lambda implements Function0 {
    public final PlayServicesHelper.Callback listener;

    public CancelAction(PlayServicesHelper.Callback callback) {
        super(0);
        this.listener = callback;
    }

    @Override
    public final Object invoke() {
        this.listener.onCancel();
        return Unit.INSTANCE;
    }
}
