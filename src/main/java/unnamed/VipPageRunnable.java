/*
 * Deferred UI step for the VIP purchase screen, chosen by mode. Mode 0 jumps the pager to the
 * selected card and updates card highlighting; other modes re-enable paging.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.vip.BuyVipServiceActivity;

public final class VipPageRunnable implements Runnable {
    public final BuyVipServiceActivity activity;
    public final int mode;

    public VipPageRunnable(BuyVipServiceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int currentIndex;
        switch (this.mode) {
            case 0:
                BuyVipServiceActivity vipActivity = this.activity;
                currentIndex = vipActivity.selectedIndex;
                ((ActivityBuyVipServiceBinding) vipActivity.getBinding()).viewPager.setCurrentItem(currentIndex, false);
                PageScaleAnimator transformer = vipActivity.cardCardVipTransformer;
                // The transformer must be initialised before this runs. Otherwise
                // throwUninitialized reports it, and throw null is reached only if that call
                // returns.
                if (transformer == null) {
                    Checks.throwUninitialized("cardCardVipTransformer");
                    throw null;
                }

                // selectedIndex is read again after the pager moves, so the transformer gets the
                // value current after setCurrentItem.
                currentIndex = vipActivity.selectedIndex;
                transformer.scaleUpPage(currentIndex, false);
                // The neighbours on each side are unselected. For example, index 0 gives -1 and 1,
                // so dimPage is called with -1 at the first card and with one past the end at the
                // last card.
                int leftIdx = currentIndex - 1;
                PageScaleAnimator leftPage = transformer;
                leftPage.dimPage(leftIdx);
                int rightIdx = currentIndex + 1;
                PageScaleAnimator rightPage = transformer;
                rightPage.dimPage(rightIdx);
                return;
            default:
                // Paging is switched back on without changing the current page.
                Checks.checkParameterNotNull(this.activity, "this$0");
                ((ActivityBuyVipServiceBinding) this.activity.getBinding()).viewPager.setPagingEnabled(true);
        }
    }
}
