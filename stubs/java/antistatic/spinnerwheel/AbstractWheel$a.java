// A stand-in for android-spinnerwheel's data-set observer of AbstractWheel (not served), under the
// top-level name the app's adapters use: a change in the adapter's data redraws the wheel.
package antistatic.spinnerwheel;

import android.database.DataSetObserver;

public final class AbstractWheel$a extends DataSetObserver {

    public final AbstractWheel this$0;

    public AbstractWheel$a(AbstractWheel wheel) {
        this.this$0 = wheel;
    }

    @Override
    public void onChanged() {
        this$0.onDataChanged();
    }

    @Override
    public void onInvalidated() {
        this$0.onDataChanged();
    }
}
