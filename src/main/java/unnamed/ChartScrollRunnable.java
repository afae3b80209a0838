/*
 * A two-stage scroll on the chat screen's recycler view, with kind choosing the stage. Stage 0
 * scrolls to recommendH and, 300 ms later, posts stage 1 for the same position. Stage 1 scrolls
 * again and, 150 ms later, posts DeferredActionRunnable2 with the animation set. For example, with
 * position 5 there are scrolls at about 0 ms and 300 ms, and the follow-up runs at about 450 ms.
 */
package unnamed;

import android.view.animation.AnimationSet;

import com.gardatix.dho.mbr.chat.BaseChatActivity;

public final class ChartScrollRunnable implements Runnable {
    public final int kind;
    public final int recommendH;
    public final BaseChatActivity activity;
    public final AnimationSet animationSet;

    public ChartScrollRunnable(int r1, BaseChatActivity baseChatActivity, AnimationSet animationSet, int r4) {
        this.kind = r4;
        this.recommendH = r1;
        this.activity = baseChatActivity;
        this.animationSet = animationSet;
    }

    @Override
    public final void run() {
        int recommendH;
        BaseChatActivity baseChatActivity;
        switch (this.kind) {
            case 0: {
                recommendH = this.recommendH;
                baseChatActivity = this.activity;
                // A position of 0 or less skips the scroll, but the chain of posts still goes on.
                if (recommendH > 0) {
                    ((ChatBinding)baseChatActivity.getBinding()).recyclerView.smoothScrollToPosition(recommendH);
                }
                ((ChatBinding)baseChatActivity.getBinding()).recyclerView.postDelayed((Runnable)new ChartScrollRunnable(recommendH, baseChatActivity, this.animationSet, 1), 300L);
                return;
            }
            // Every kind other than 0 acts as the final stage.
            default: {
                recommendH = this.recommendH;
                baseChatActivity = this.activity;
                if (recommendH > 0) {
                    ((ChatBinding)baseChatActivity.getBinding()).recyclerView.smoothScrollToPosition(recommendH);
                }
                ((ChatBinding)baseChatActivity.getBinding()).recyclerView.postDelayed((Runnable)new DeferredActionRunnable2(this.animationSet, baseChatActivity), 150L);
                return;
            }
        }
    }
}
