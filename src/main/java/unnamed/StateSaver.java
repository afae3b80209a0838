/*
 * Saved-state provider that produces a Bundle from one of four kinds of owner, chosen by an
 * integer type fixed at construction.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

public final class StateSaver implements SavedStateRegistry.SavedStateProvider {
    public final int type;
    public final Object target;

    public StateSaver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Bundle saveState() {
        int i = this.type;
        Object obj = this.target;
        // 0 selects a ComponentActivity, 1 a FragmentActivity, 2 a FragmentManager, and any other
        // value a SavedStateHandle. The target must match its type, or the cast throws
        // ClassCastException.
        switch (i) {
            case 0:
                return ComponentActivity.v((ComponentActivity) obj);
            case 1:
                return FragmentActivity.z((FragmentActivity) obj);
            case 2:
                return FragmentManager.b((FragmentManager) obj);
            default:
                return SavedStateHandle.a((SavedStateHandle) obj);
        }
    }
}
