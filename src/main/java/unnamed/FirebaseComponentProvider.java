/*
 * Defers one of two Firebase factory calls until get() is invoked; kind picks the call and target
 * supplies its argument.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.inject.Provider;

public final class FirebaseComponentProvider implements Provider {
    public final int kind;
    public final Object target;

    public FirebaseComponentProvider(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object get() {
        // Kind 0 needs target to be a String; any other kind needs a Context, otherwise the cast
        // fails.
        switch (kind) {
            case 0:
                return ComponentDiscovery.a((String) target);
            default:
                return DefaultHeartBeatInfo.a((Context) target);
        }
    }
}
