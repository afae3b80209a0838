/*
 * Builds a Firebase component from the container by calling one of four static creators, chosen by
 * type, with the stored target. Types 0, 1 and 2 call Component.c, b and a. Any other type casts
 * target to CrashlyticsRegistrar, so target must be one in that case.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;

public final class RegistrarFactory implements ComponentFactory {
    public final int type;
    public final Object target;

    public RegistrarFactory(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.type) {
            case 0:
                return Component.c(this.target, componentContainer);
            case 1:
                return Component.b(this.target, componentContainer);
            case 2:
                return Component.a(this.target, componentContainer);
            default:
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar) this.target, componentContainer);
        }
    }
}
