/*
 * Focus listener that animates an input field open when it gains focus and closed when it loses
 * focus. The kind given at construction picks the screen. Kinds 0 and 1 both drive the login
 * form's inputText on a LoginActivity; any other value drives passwordInput on a
 * ChangePasswordActivity. The Rect is kept by reference and read at each focus change, so later
 * changes to it affect the expansion.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ChangePasswordActivity;
import com.gardatix.dho.mbr.activity.LoginActivity;
import com.gardatix.dho.mbr.view.CTextView;

public final class FocusColorListener implements View.OnFocusChangeListener {
    public final int kind;
    public final BaseActionBarActivity activity;
    public final Rect rect;

    /**
     * activity must match kind: a LoginActivity for 0 and 1, a ChangePasswordActivity otherwise,
     * or the cast in onFocusChange throws ClassCastException.
     */
    public FocusColorListener(BaseActionBarActivity activity, Rect rect, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.rect = rect;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.kind;
        Rect rect = this.rect;
        BaseActionBarActivity activity = this.activity;
        switch (kind) {
            case 0: {
                LoginActivity loginActivity = (LoginActivity) activity;
                int defaultValue = LoginActivity.DEFAULT_VALUE;
                if (hasFocus) {
                    ViewLayoutHelper viewLayoutHelper = ViewLayoutHelper.INSTANCE;
                    CTextView inputText = ((ActivityLoginBinding) loginActivity.getBinding()).loginForm.inputText;
                    viewLayoutHelper.getClass();
                    // The expansion value is rect.left plus rect.right; for example, 16 and 24
                    // give 40.
                    ViewLayoutHelper.expandWithAnimation(inputText, rect.left + rect.right);
                    return;
                }
                ViewLayoutHelper viewLayoutHelper = ViewLayoutHelper.INSTANCE;
                CTextView inputText = ((ActivityLoginBinding) loginActivity.getBinding()).loginForm.inputText;
                viewLayoutHelper.getClass();
                // Collapses the same view that the gain branch expands.
                ViewLayoutHelper.collapseWithAnimation(inputText);
                return;
            }
            // Behaves exactly like kind 0.
            case 1: {
                LoginActivity loginActivity = (LoginActivity) activity;
                int defaultValue = LoginActivity.DEFAULT_VALUE;
                if (hasFocus) {
                    ViewLayoutHelper viewLayoutHelper = ViewLayoutHelper.INSTANCE;
                    CTextView inputText = ((ActivityLoginBinding) loginActivity.getBinding()).loginForm.inputText;
                    viewLayoutHelper.getClass();
                    ViewLayoutHelper.expandWithAnimation(inputText, rect.left + rect.right);
                    return;
                }
                ViewLayoutHelper viewLayoutHelper = ViewLayoutHelper.INSTANCE;
                CTextView inputText = ((ActivityLoginBinding) loginActivity.getBinding()).loginForm.inputText;
                viewLayoutHelper.getClass();
                ViewLayoutHelper.collapseWithAnimation(inputText);
                return;
            }
            default: {
                // Every kind other than 0 and 1 lands here.
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) activity;
                int defaultZero = ChangePasswordActivity.DEFAULT_ZERO;
                if (hasFocus) {
                    ViewLayoutHelper viewLayoutHelper = ViewLayoutHelper.INSTANCE;
                    CTextView passwordInput = ((ChangePasswordBinding) changePasswordActivity.getBinding()).passwordInput;
                    viewLayoutHelper.getClass();
                    // Same expansion rule as the login case, applied to the password field.
                    ViewLayoutHelper.expandWithAnimation(passwordInput, rect.left + rect.right);
                    return;
                }
                ViewLayoutHelper viewLayoutHelper = ViewLayoutHelper.INSTANCE;
                CTextView passwordInput = ((ChangePasswordBinding) changePasswordActivity.getBinding()).passwordInput;
                viewLayoutHelper.getClass();
                // Losing focus collapses the password field the gain branch expanded.
                ViewLayoutHelper.collapseWithAnimation(passwordInput);
                return;
            }
        }
    }
}
