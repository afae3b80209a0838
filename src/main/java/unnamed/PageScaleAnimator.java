/*
 * Highlights the selected card in a CViewPager. The constructor registers this object as the
 * pager's page-change listener, and each selection brings the chosen card to full opacity and dims
 * its two neighbours to half. Cards are fetched from CardViewSource by position. Scaling happens
 * only when enableScale is set, which this class never does itself; page transforms and scroll
 * events are ignored.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CViewPager;

public final class PageScaleAnimator implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    public final CardViewSource adapter;
    public boolean enableScale;
    public final float scaleFactor;

    public PageScaleAnimator(CViewPager viewPager, CardViewSource adapter) {
        Intrinsics.checkNotNullParameter(adapter, "mAdapter");
        this.adapter = adapter;
        viewPager.addOnPageChangeListener(this);
        // Tablets enlarge the selected card to 1.1 times its size and other devices to 1.2.
        this.scaleFactor = viewPager.getContext().getResources().getBoolean(R.bool.isTablet) ? 1.1f : 1.2f;
    }

    @Override
    public final void transformPage(View page, float position) {
        Intrinsics.checkNotNullParameter(page, "page");
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        scaleUpPage(position, true);
        // Only the immediate neighbours are reset, so cards further away keep whatever scale and
        // alpha they last had.
        dimPage(position - 1);
        dimPage(position + 1);
    }

    public final void dimPage(int position) {
        CardViewSource adapter = this.adapter;

        // Positions outside the adapter's range are skipped, so selecting the first or last card
        // simply passes over the missing neighbour.
        if (position >= 0 && position < adapter.getCount()) {
            View currentPage = adapter.getCardView(position);
            if (currentPage != null) {

                if (this.enableScale) {
                    currentPage.setScaleX(1.0f);
                    currentPage.setScaleY(1.0f);
                }
                currentPage.setAlpha(0.5f);
            }
        }
    }

    public final void scaleUpPage(int position, boolean animated) {
        CardViewSource adapter = this.adapter;

        if (position >= 0 && position < adapter.getCount()) {
            View currentPage = adapter.getCardView(position);
            if (currentPage != null) {
                if (this.enableScale) {
                    float scaleFactor = this.scaleFactor;
                    // The animated path eases the scale in through the view's animator, while the
                    // other path applies it at once.
                    if (animated) {
                        currentPage.animate().scaleX(scaleFactor);
                        currentPage.animate().scaleY(scaleFactor);
                    } else {
                        currentPage.setScaleX(scaleFactor);
                        currentPage.setScaleY(scaleFactor);
                    }
                }
                currentPage.setAlpha(1.0f);
            }
        }
    }
}
