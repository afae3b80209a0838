/*
 * Shows a two-page picture guide in a ViewPager, with two indicator dots and a page title.
 * loadData creates the empty image list. initViews fills it with two drawable ids before attaching
 * the adapter, which reads the list for both the page count and each page's picture. Each page
 * selection calls updateIndicator, which recolours the dots and swaps the title. The back icon
 * closes the screen.
 */
package com.gardatix.dho.mbr.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

import java.util.ArrayList;

import unnamed.ExamGuideBinding;
import unnamed.Intrinsics;
import unnamed.ThrottledClickListener;

public final class ExamGuideActivity extends BaseActionBarActivity {
    /**
     * Each page is an inflated item_pager_image view that is added to the container and returned
     * as its own key. That is why isViewFromObject compares identity and destroyItem removes the
     * same view. The cast in destroyItem requires that layout's root to be a LinearLayout.
     */
    public final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
            Intrinsics.checkNotNullParameter(viewGroup, "container");
            Intrinsics.checkNotNullParameter(o, "object");
            viewGroup.removeView((LinearLayout) o);
        }

        @Override
        public int getCount() {
            // The list must exist before the ViewPager asks for a count. It is created in loadData
            // and filled before setAdapter.
            final ArrayList images = ExamGuideActivity.this.images;
            Intrinsics.checkNotNull(images);
            return images.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup viewGroup, final int n) {
            Intrinsics.checkNotNullParameter(viewGroup, "container");
            final ExamGuideActivity activity = ExamGuideActivity.this;
            final View inflate = LayoutInflater.from(activity).inflate(R.layout.item_pager_image, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
            final ImageView imageView = (ImageView)inflate.findViewById(R.id.imageView);
            final ArrayList images = activity.images;
            Intrinsics.checkNotNull(images);
            // The list holds boxed drawable resource ids. Position n indexes it directly, so page
            // order is insertion order.
            imageView.setImageResource(((Number) images.get(n)).intValue());
            viewGroup.addView(inflate);
            return inflate;
        }

        @Override
        public boolean isViewFromObject(final View view, final Object o) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(o, "object");
            // Pages are keyed by the view itself, so identity is the match.
            return view == o;
        }
    };
    public ArrayList images;

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        final View inflate = this.getLayoutInflater().inflate(R.layout.activity_exam_guide, null, false);
        // The guidelines and iv_back are only checked for presence and are not kept in the
        // binding. iv_back is looked up again with findViewById in initViews.
        int n = R.id.guideline_h_bottom_50;
        if ((Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline_h_bottom_50) != null) {
            n = R.id.guideline_h_top_50;
            if ((Guideline) ViewBindings.findChildViewById(inflate, R.id.guideline_h_top_50) != null) {
                n = R.id.iv_back;
                if ((ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_back) != null) {
                    n = R.id.ivIndicator1;
                    final ImageView ivIndicator1 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivIndicator1);
                    if (ivIndicator1 != null) {
                        n = R.id.ivIndicator2;
                        final ImageView ivIndicator2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivIndicator2);
                        if (ivIndicator2 != null) {
                            n = R.id.tvItemName;
                            final CTextView tvItemName = (CTextView) ViewBindings.findChildViewById(inflate, R.id.tvItemName);
                            if (tvItemName != null) {
                                n = R.id.viewPager;
                                final ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(inflate, R.id.viewPager);
                                if (viewPager != null) {
                                    return new ExamGuideBinding((ConstraintLayout)inflate, ivIndicator1, ivIndicator2, tvItemName, viewPager);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(n)));
    }

    @Override
    public final void loadData() {
        this.images = new ArrayList<>();
    }

    @Override
    public final void initViews() {
        final ArrayList images = this.images;
        Intrinsics.checkNotNull(images);
        // Index 0 is img_guideone and index 1 is img_guidetwo. updateIndicator handles only
        // positions 0 and 1, so a third image would leave the dots and title unchanged on its
        // page.
        images.add(R.drawable.img_guideone);
        final ArrayList images2 = this.images;
        Intrinsics.checkNotNull(images2);
        images2.add(R.drawable.img_guidetwo);
        // Throttled so rapid taps on back call finish only once per throttle window.
        this.findViewById(R.id.iv_back).setOnClickListener((View.OnClickListener)new ThrottledClickListener() {
            @Override
            public void onThrottledClick(final View view) {
                ExamGuideActivity.this.finish();
            }
        });
        ((ExamGuideBinding)this.getBinding()).viewPager.setAdapter(this.adapter);
        ((ExamGuideBinding)this.getBinding()).viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(final int n) {
            }

            @Override
            public void onPageScrolled(final int n, final float n2, final int n3) {
            }

            @Override
            public void onPageSelected(final int n) {
                ExamGuideActivity.this.updateIndicator(n);
            }
        });
        // ViewPager does not report the first page through onPageSelected, so the starting dots
        // and title are set explicitly.
        this.updateIndicator(0);
    }

    /**
     * Position 0 colours the first dot purple and the second purple_d38ff6, and shows the page 1
     * title. Position 1 swaps the colours and shows the page 2 title. Any other position changes
     * nothing.
     */
    public final void updateIndicator(final int n) {
        if (n != 0) {
            if (n == 1) {
                ((ExamGuideBinding)this.getBinding()).ivIndicator1.setColorFilter(ContextCompat.getColor(this, R.color.purple_d38ff6));
                ((ExamGuideBinding)this.getBinding()).ivIndicator2.setColorFilter(ContextCompat.getColor(this, R.color.purple));
                ((ExamGuideBinding)this.getBinding()).tvItemName.setText((CharSequence)this.getString(R.string.STR_EXAM_GUIDE_ACTIVITY_PAGE2_TITLE));
            }
        }
        else {
            ((ExamGuideBinding)this.getBinding()).ivIndicator1.setColorFilter(ContextCompat.getColor(this, R.color.purple));
            ((ExamGuideBinding)this.getBinding()).ivIndicator2.setColorFilter(ContextCompat.getColor(this, R.color.purple_d38ff6));
            ((ExamGuideBinding)this.getBinding()).tvItemName.setText((CharSequence)this.getString(R.string.STR_EXAM_GUIDE_ACTIVITY_PAGE1_TITLE));
        }
    }
}
