/*
 * Gives typed access to the splash screen's views. inflate builds the splash layout with no
 * parent, then looks up each required child by id in a fixed order. It returns a binding around
 * the root only if every lookup succeeds; otherwise it throws, naming the first id that was
 * missing. The group, the three guidelines, the download icon and the logo are checked for
 * presence but not stored, so the binding exposes only the heartbeat image, the four text views
 * and the divider. getRoot hands back the root, which the caller places on screen.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

public final class ActivitySplashBinding implements ViewBinding {
    /**
     * The inflated layout root returned by getRoot; every other field is a descendant of it.
     */
    public final ConstraintLayout rootView;
    public final ImageView heartBeatView;
    public final CTextView copyrightView;
    public final CTextView privacyPolicyView;
    public final CTextView termsOfUseView;
    public final CTextView versionView;
    /**
     * Kept as a plain View, so the divider can be any view type in the layout.
     */
    public final View termsDividerView;

    public ActivitySplashBinding(ConstraintLayout rootView, ImageView heartBeatView, CTextView copyrightView, CTextView privacyPolicyView, CTextView termsOfUseView, CTextView versionView, View termsDividerView) {
        this.rootView = rootView;
        this.heartBeatView = heartBeatView;
        this.copyrightView = copyrightView;
        this.privacyPolicyView = privacyPolicyView;
        this.termsOfUseView = termsOfUseView;
        this.versionView = versionView;
        this.termsDividerView = termsDividerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The layout is inflated with a null parent and attachToRoot false, so the returned root is
     * not attached anywhere and the caller must add getRoot() to a window or container.
     */
    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater) {
        // Starts as the first id looked up, so a missing group reaches the throw already naming
        // groupTermOfUse without passing any else branch.
        int indexOfChild = R.id.groupTermOfUse;
        View viewInflate = layoutInflater.inflate(R.layout.activity_splash, null, false);
        Group group = ViewBindings.findChildViewById(viewInflate, R.id.groupTermOfUse);
        if (group != null) {
            Guideline guideline = ViewBindings.findChildViewById(viewInflate, R.id.guideline_h);
            if (guideline != null) {
                Guideline guideline2 = ViewBindings.findChildViewById(viewInflate, R.id.guideline_h_b_48);
                if (guideline2 != null) {
                    Guideline guideline3 = ViewBindings.findChildViewById(viewInflate, R.id.guideline_v);
                    if (guideline3 != null) {
                        ImageView imageView = ViewBindings.findChildViewById(viewInflate, R.id.ivDownloadDocument);
                        if (imageView != null) {
                            ImageView imageView2 = ViewBindings.findChildViewById(viewInflate, R.id.ivHeartBeat);
                            if (imageView2 != null) {
                                // The logo is only checked for existence; its reference is not
                                // kept.
                                if (((ImageView) ViewBindings.findChildViewById(viewInflate, R.id.ivLogo)) != null) {
                                    CTextView cTextView = ViewBindings.findChildViewById(viewInflate, R.id.tvCopyright);
                                    if (cTextView != null) {
                                        CTextView cTextView2 = ViewBindings.findChildViewById(viewInflate, R.id.tvPrivacyPolicy);
                                        if (cTextView2 != null) {
                                            CTextView cTextView3 = ViewBindings.findChildViewById(viewInflate, R.id.tvTermsOfUse);
                                            if (cTextView3 != null) {
                                                CTextView cTextView4 = ViewBindings.findChildViewById(viewInflate, R.id.tvVersion);
                                                if (cTextView4 != null) {
                                                    View viewFindChildViewById = ViewBindings.findChildViewById(viewInflate, R.id.v_divider_term_of_use);
                                                    if (viewFindChildViewById != null) {
                                                        // Reached only when every required child was found;
                                                        // the cast assumes the layout's root element is a
                                                        // ConstraintLayout and fails with ClassCastException
                                                        // otherwise.
                                                        return new ActivitySplashBinding((ConstraintLayout) viewInflate, imageView2, cTextView, cTextView2, cTextView3, cTextView4, viewFindChildViewById);
                                                    }
                                                    // Each failed lookup records its own id and skips
                                                    // all later lookups, so the exception always names
                                                    // the first missing view in lookup order.
                                                    indexOfChild = R.id.v_divider_term_of_use;
                                                } else {
                                                    indexOfChild = R.id.tvVersion;
                                                }
                                            } else {
                                                indexOfChild = R.id.tvTermsOfUse;
                                            }
                                        } else {
                                            indexOfChild = R.id.tvPrivacyPolicy;
                                        }
                                    } else {
                                        indexOfChild = R.id.tvCopyright;
                                    }
                                } else {
                                    indexOfChild = R.id.ivLogo;
                                }
                            } else {
                                indexOfChild = R.id.ivHeartBeat;
                            }
                        } else {
                            indexOfChild = R.id.ivDownloadDocument;
                        }
                    } else {
                        indexOfChild = R.id.guideline_v;
                    }
                } else {
                    indexOfChild = R.id.guideline_h_b_48;
                }
            } else {
                indexOfChild = R.id.guideline_h;
            }
        }
        // Only failures reach this line. getResourceName turns the recorded id into its full
        // resource name, so a missing tvVersion yields a message ending in the resource name of
        // tvVersion rather than a bare integer.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(indexOfChild)));
    }
}
