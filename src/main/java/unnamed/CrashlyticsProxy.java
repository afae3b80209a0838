/*
 * One small object serves three libraries with the same captured string: Gson object construction,
 * constraint layout interpolation and Firebase deferred-component handling. Only construct reads
 * kind; getInterpolation and handle use the text alone.
 */
package unnamed;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

public final class CrashlyticsProxy implements ObjectConstructor, Deferred.DeferredHandler, Interpolator {
    public final int kind;
    public final String text;

    public CrashlyticsProxy(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public Object construct() {
        // Kinds 0 to 4 each pick their own ConstructorConstructor helper, any other value falls to
        // u, and every helper receives the stored text.
        switch (this.kind) {
            case 0:
                return ConstructorConstructor.o(this.text);
            case 1:
                return ConstructorConstructor.n(this.text);
            case 2:
                return ConstructorConstructor.k(this.text);
            case 3:
                return ConstructorConstructor.q(this.text);
            case 4:
                return ConstructorConstructor.d(this.text);
            default:
                return ConstructorConstructor.u(this.text);
        }
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float f) {
        // Delegates the whole curve to Transition.d, keyed by the text, and passes the progress
        // value through unchanged.
        return Transition.d(this.text, f);
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider provider) {
        CrashlyticsNativeComponentDeferredProxy.a(this.text, provider);
    }
}
