/*
 * Supplies a Firebase value chosen by kind: 0 delegates to ComponentRuntime.a with the runtime and
 * component, any other kind to FirebaseApp.a with an app and a Context. The fields are typed
 * Object, so wrong types fail with ClassCastException only when get runs.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class FirebaseComponentProvider2 implements Provider {

    public final int kind;

    public final Object runtime;

    public final Object component;

    public FirebaseComponentProvider2(int kind, Object runtime, Object component) {
        super();
        this.kind = kind;
        this.runtime = runtime;
        this.component = component;
    }

    @Override
    public final Object get() {
        return switch (this.kind) {
            case 0 -> ComponentRuntime.a((ComponentRuntime) this.runtime, (Component) this.component);
            default -> FirebaseApp.a((FirebaseApp) this.runtime, (Context) this.component);
        };

    }

}
