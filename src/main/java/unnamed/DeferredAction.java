/*
 * Runs one of four deferred actions chosen by kind, each applying the boolean flag to the target
 * object. Kind 0 hands both to AmbientLightManager.a, kind 1 updates a chat screen, and kind 2
 * sets a switch delegate's state. Every other kind forwards to ViewUtils.a, with the target cast
 * to View.
 */
package unnamed;

import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.google.zxing.client.android.AmbientLightManager;
import com.gardatix.dho.mbr.chat.BaseChatActivity;

public final class DeferredAction implements Runnable {
    public final int kind;

    public final Object target;

    public final boolean flag;

    public DeferredAction(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AmbientLightManager.a((AmbientLightManager) this.target, this.flag);
                return;
            }
            case 1: {
                BaseChatActivity chatActivity = (BaseChatActivity) this.target;
                // The flag is stored even when false, but only true triggers the view changes
                // below; false leaves the current views as they are.
                chatActivity.helpIcon = this.flag;
                boolean hl = chatActivity.helpIcon;
                if(hl) {
                    ChatBinding b = (ChatBinding) chatActivity.getBinding();
                    b.indicator.setMode(-1);
                    ChatBinding b2 = (ChatBinding) chatActivity.getBinding();
                    b2.indicator.setVisibility(8);
                    ChatBinding b3 = (ChatBinding) chatActivity.getBinding();
                    b3.emptyView.setVisibility(8);
                    ChatBinding b4 = (ChatBinding) chatActivity.getBinding();
                    b4.iconView.setImageResource(2131231096);
                    ChatBinding b5 = (ChatBinding) chatActivity.getBinding();
                    // Posting defers the ChatRunnable to the content view's message queue, so it
                    // runs after the visibility and icon changes above.
                    b5.contentView.post(new ChatRunnable(chatActivity, 6));
                }

                return;
            }
            case 2: {
                ChatSwitch chatSwitch = (ChatSwitch) this.target;
                boolean checked = this.flag;
                chatSwitch.delegate.setState(checked);
                return;
            }
            default: {
                ViewUtils.a((View) this.target, this.flag);
                return;
            }
        }
    }
}
