/*
 * Sets an Android component's state from a code, which can fail with ComponentStateException, and
 * lists enabled component names.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface ComponentToggler {

    void setComponentState(Context context, ComponentName componentName, int stateCode) throws ComponentStateException;
    List<String> getEnabledComponents();
}
