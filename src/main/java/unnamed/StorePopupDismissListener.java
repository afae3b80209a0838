/*
 * PopupWindow dismiss listener whose only action reads a static field of DHOStorePageActivity;
 * dismissing changes no state here.
 */
package unnamed;

import android.widget.PopupWindow;

import com.gardatix.dho.mbr.activity.DHOStorePageActivity;

public final class StorePopupDismissListener implements PopupWindow.OnDismissListener {
    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
    }
}
