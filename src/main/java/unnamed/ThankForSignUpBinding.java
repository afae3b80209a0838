// Binding of the login screen's thank-you-for-signing-up panel: its root, the sign-in button (contentView) and the first title (titleText).
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ThankForSignUpBinding implements ViewBinding {
    public final View root;
    public final View contentView;
    public final View titleText;
    /** The kind the compiled binding was built with (5); kept for callers, not read. */
    public final int kind;

    /** root and rootView are the same panel view in every caller. */
    public ThankForSignUpBinding(View root, View contentView, View rootView, View titleText, int kind) {
        this.root = root;
        this.contentView = contentView;
        this.titleText = titleText;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
