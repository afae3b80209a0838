/*
 * View binding of activity_exam_guide: the two-page guide of an exam item with its page
 * indicators.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds the four child views of the guide layout plus its root, all found once when bind runs.
 */
public final class ExamGuideBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivIndicator1;
    public final ImageView ivIndicator2;
    public final CTextView tvItemName;
    public final ViewPager viewPager;

    public ExamGuideBinding(ConstraintLayout rootView, ImageView ivIndicator1, ImageView ivIndicator2, CTextView tvItemName, ViewPager viewPager) {
        this.rootView = rootView;
        this.ivIndicator1 = ivIndicator1;
        this.ivIndicator2 = ivIndicator2;
        this.tvItemName = tvItemName;
        this.viewPager = viewPager;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ExamGuideBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    public static ExamGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach the view itself; the view is added by hand below,
        // and bind works on the new view either way.
        View view = inflater.inflate(R.layout.activity_exam_guide, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, or this line throws.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ExamGuideBinding bind(View view) {
        int id;
        // Each step sets id before it searches, so on a break id names the first child that was
        // not found and later children are not searched.
        missingId:
        {
            id = R.id.ivIndicator1;
            ImageView ivIndicator1 = ViewBindings.findChildViewById(view, id);
            if (ivIndicator1 == null) {
                break missingId;
            }
            id = R.id.ivIndicator2;
            ImageView ivIndicator2 = ViewBindings.findChildViewById(view, id);
            if (ivIndicator2 == null) {
                break missingId;
            }
            id = R.id.tvItemName;
            CTextView tvItemName = ViewBindings.findChildViewById(view, id);
            if (tvItemName == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(view, id);
            if (viewPager == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or the cast throws ClassCastException after
            // every child was found.
            return new ExamGuideBinding((ConstraintLayout) view, ivIndicator1, ivIndicator2, tvItemName, viewPager);
        }
        // getResourceName returns the full "package:type/entry" name, which makes the message name
        // the exact layout id.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
