/*
 * Click listener for a BaseBindingDialog that passes every throttled click to the dialog's
 * onBindView. Both switch branches do the same.
 */
package unnamed;

import android.view.View;

public final class ClickAdapter extends ThrottledClickListener {
    public final int type;
    public final BaseBindingDialog owner;

    @Override // unnamed.ThrottledClickListener
    public final void onThrottledClick(View view) {
        switch (this.type) {
            case 0:
                this.owner.onBindView(view);
                return;
            default:
                this.owner.onBindView(view);
                return;
        }
    }

    public ClickAdapter(BaseBindingDialog baseBindingDialog, int type) {
        // Type 1 uses a 0 ms interval, so its clicks are not throttled. Every other type uses the
        // default interval.
        super(type == 1 ? 0L : ThrottledClickListener.DEFAULT_INTERVAL_MILLIS);
        this.type = type;
        this.owner = baseBindingDialog;
    }
}
