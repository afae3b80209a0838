/*
 * Static view helpers. One appends a small superscript asterisk to HTML text. One makes several
 * TextViews scroll on their own inside a ScrollView, with one touch listener shared by all of
 * them. One sums a view's and its direct parent's bounds, paddings and margins into a Rect. A pair
 * animates a view's layout height open or shut. The expand path measures the view, sets its height
 * to zero and hands the target height to HeightExpandAnimation. The collapse path shrinks the
 * current measured height to zero and then sets the view GONE. None of the methods keep state
 * between calls.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;

public final class ViewLayoutHelper {
    /**
     * Singleton instance, but every member is static, so it carries no state.
     */
    public static final ViewLayoutHelper INSTANCE = new ViewLayoutHelper();

    public static void setStarredText(CTextView view, String text, int textColor) {
        // The asterisk is wrapped in sup and small tags, so after HTML conversion it renders
        // raised and reduced. For example, "Name" shows as Name followed by a small raised star.
        view.setText(FormatUtils.fromHtml(text.concat("<sup><small>*</small></sup>")));
        view.setTextColor(textColor);
    }

    public static void setupScrollableTexts(final ScrollView scrollView, int[] maxLines, TextView... views) {
        // maxLines[i] is paired with views[i]. A count mismatch is rejected before any view is
        // touched.
        if (views.length != maxLines.length)
            throw new IllegalArgumentException("The length of views must equal with the length of setting max line for views");

        // One listener, built from the ScrollView and the value 15, is attached to every view in
        // the loop below.
        View.OnTouchListener textScrollTouchListener = new TextScrollTouchListener(scrollView, 15);

        int length = maxLines.length;
        for (int i = 0; i < length; i++) {
            TextView view = views[i];

            view.setMaxLines(maxLines[i]);
            view.setIncludeFontPadding(false);
            view.setVerticalScrollBarEnabled(true);
            view.setHorizontalScrollBarEnabled(true);
            view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            // CEditText views keep their own movement method. Every other TextView gets a
            // ScrollingMovementMethod so lines beyond its max line count can be scrolled inside
            // the view.
            if (!(view instanceof CEditText))
                view.setMovementMethod(new ScrollingMovementMethod());

            view.setOnTouchListener(textScrollTouchListener);
        }
    }

    /**
     * The result is a sum of coordinates, not a screen rectangle. Each side adds the view's
     * position, padding and margins. When the parent is a LinearLayout, RelativeLayout,
     * FrameLayout or ConstraintLayout, the parent's own position, padding and margins are added as
     * well. Any other parent adds nothing, and ancestors above the parent are never counted.
     */
    public static Rect getViewRectWithMargins(View view) {
        Rect rect = new Rect(0, 0, 0, 0);
        accumulateBounds(view, rect);

        // addMargins adds nothing when the params are not one of its four known margin types.
        ViewGroup.LayoutParams childLp = view.getLayoutParams();
        addMargins(childLp, rect);

        ViewParent layout = view.getParent();
        if (layout instanceof LinearLayout) {
            accumulateBounds((View) layout, rect);

            ViewGroup.LayoutParams layoutLp = ((LinearLayout) layout).getLayoutParams();
            addMargins(layoutLp, rect);
        } else if (layout instanceof RelativeLayout) {
            accumulateBounds((View) layout, rect);

            ViewGroup.LayoutParams layoutLp = ((RelativeLayout) layout).getLayoutParams();
            addMargins(layoutLp, rect);
        } else if (layout instanceof FrameLayout) {
            accumulateBounds((View) layout, rect);

            ViewGroup.LayoutParams layoutLp = ((FrameLayout) layout).getLayoutParams();
            addMargins(layoutLp, rect);
        } else if (layout instanceof ConstraintLayout) {
            accumulateBounds((View) layout, rect);

            ViewGroup.LayoutParams layoutLp = ((ConstraintLayout) layout).getLayoutParams();
            addMargins(layoutLp, rect);
        }

        return rect;
    }

    public static void expandWithAnimation(View view, int xMarginSum) {
        // Acts as a toggle: a view that is already shown is collapsed instead, and xMarginSum goes
        // unused.
        if (view.isShown())
            collapseWithAnimation(view);
        else {
            // UNSPECIFIED lets the view report its natural size, unconstrained by its current
            // layout height.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int height;

            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                height = tv.getMeasuredHeight();
                int fontHeight = tv.getLineHeight();
                // Counts how many screen-width lines the unwrapped text would need: measured width
                // divided by the screen width minus the horizontal margins, rounded up. For
                // example, 1500 px of text on a 1080 px screen with 80 px of margins gives
                // ceil(1500/1000) = 2.
                int ems = (int) Math.ceil(tv.getMeasuredWidth() / (float) (ImageSize.screen.width - xMarginSum));

                // add one line height for every line the text needs beyond its current line count
                int lineCount = tv.getLineCount(); // Actual line count
                // If the text measured 1 line but needs 2, one line height is added. When
                // lineCount already reaches ems, nothing is added.
                for (int i = lineCount; i < ems; i++) {
                    height += fontHeight;
                }
            } else
                height = view.getMeasuredHeight();

            final ViewGroup.LayoutParams viewLP = view.getLayoutParams();
            // Starting from height 0 after making the view VISIBLE lets the animation grow it from
            // nothing, without a frame at full height.
            viewLP.height = 0;
            view.setVisibility(View.VISIBLE);
            HeightExpandAnimation expandAnimation = new HeightExpandAnimation(view, height);
            expandAnimation.setDuration(500);
            view.startAnimation(expandAnimation);
        }
    }

    /**
     * Starts from the last measured height, so the view should already have been laid out. Each
     * frame sets the height to initialHeight minus the interpolated share; for example, 200 px at
     * time 0.25 gives 150, reaching 0 at the end.
     */
    public static void collapseWithAnimation(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Declares that the animation alters layout bounds, which matches the
                // requestLayout made on every frame.
                return true;
            }
        };
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting the view GONE once its height reaches 0 is what makes isShown false, so
                // the next expandWithAnimation call expands instead of collapsing.
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        animation.setDuration(500);
        v.startAnimation(animation);
    }

    /**
     * All four listed params types carry the four margins. Any other params type leaves the rect
     * unchanged.
     */
    public static void addMargins(ViewGroup.LayoutParams lp, Rect rect) {
        if (lp instanceof LinearLayout.LayoutParams) {
            rect.left += ((LinearLayout.LayoutParams) lp).leftMargin;
            rect.top += ((LinearLayout.LayoutParams) lp).topMargin;
            rect.right += ((LinearLayout.LayoutParams) lp).rightMargin;
            rect.bottom += ((LinearLayout.LayoutParams) lp).bottomMargin;
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            rect.left += ((RelativeLayout.LayoutParams) lp).leftMargin;
            rect.top += ((RelativeLayout.LayoutParams) lp).topMargin;
            rect.right += ((RelativeLayout.LayoutParams) lp).rightMargin;
            rect.bottom += ((RelativeLayout.LayoutParams) lp).bottomMargin;
        } else if (lp instanceof FrameLayout.LayoutParams) {
            rect.left += ((FrameLayout.LayoutParams) lp).leftMargin;
            rect.top += ((FrameLayout.LayoutParams) lp).topMargin;
            rect.right += ((FrameLayout.LayoutParams) lp).rightMargin;
            rect.bottom += ((FrameLayout.LayoutParams) lp).bottomMargin;
        } else if (lp instanceof ConstraintLayout.LayoutParams) {
            rect.left += ((ViewGroup.MarginLayoutParams) lp).leftMargin;
            rect.top += ((ViewGroup.MarginLayoutParams) lp).topMargin;
            rect.right += ((ViewGroup.MarginLayoutParams) lp).rightMargin;
            rect.bottom += ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
        }
    }

    public static void accumulateBounds(View view, Rect rect) {
        // getRight and getBottom are edge coordinates, not sizes, so right and bottom become sums
        // of edge positions. Start and end padding are used for left and right.
        rect.left += view.getLeft() + view.getPaddingStart();
        rect.right += view.getRight() + view.getPaddingEnd();
        rect.top += view.getTop() + view.getPaddingTop();
        rect.bottom += view.getBottom() + view.getPaddingBottom();
    }
}
