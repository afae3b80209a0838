/*
 * Progress dialog with an optional message. setMessage switches between a hidden message on a
 * transparent background and a visible message on a drawn background. show displays the dialog
 * only while the owner activity is alive. The message is kept in a field so that onCreate can
 * reapply whatever was set before the dialog was created.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CTextView;

public final class LoadingDialog extends Dialog {
    public final Activity activity;
    public final BirthdayBinding binding;
    public String message;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.LoadingDialog);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        setOwnerActivity(activity);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_progress, null, false);
        CTextView cTextView = (CTextView) ViewBindings.findChildViewById(inflate, R.id.tvMessage);
        // The layout must contain tvMessage; without it, construction fails with the missing
        // resource's name.
        if (cTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.tvMessage)));
        }
        LinearLayout linearLayout2 = (LinearLayout) inflate;
        // The root LinearLayout is passed as both root and container, so the background changes in
        // setMessage apply to the whole dialog content.
        this.binding = new BirthdayBinding(linearLayout2, 2, linearLayout2, cTextView);
    }

    public final void setMessage(String str) {
        this.message = str;
        final BirthdayBinding birthdayBinding = this.binding;
        // A null or whitespace-only message hides the text view (GONE) and clears the background.
        if (str == null || StringUtils.isBlank(str)) {
            ((CTextView) birthdayBinding.textView).setText("");
            ((CTextView) birthdayBinding.textView).setVisibility(View.GONE);
            ((LinearLayout) birthdayBinding.container).setBackgroundResource(R.color.transparent);
            return;
        }
        ((CTextView) birthdayBinding.textView).setText(this.message);
        ((CTextView) birthdayBinding.textView).setVisibility(View.VISIBLE);
        ((LinearLayout) birthdayBinding.container).setBackgroundResource(R.drawable.bg_dialog_config_send_record);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final BirthdayBinding birthdayBinding = this.binding;
        setContentView((LinearLayout) birthdayBinding.root);
        LinearLayout linearLayout = (LinearLayout) birthdayBinding.root;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "<this>");
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        // Edge-to-edge is switched on for the owning activity's window, not the dialog's, and
        // insets go to ForwardingCallback with code 27, as in BaseBindingDialog.
        ViewCompat.setOnApplyWindowInsetsListener(linearLayout, new ForwardingCallback(activity, 27));
        setMessage(this.message);
    }

    @Override
    public final void show() {
        SystemUtils systemUtils = SystemUtils.INSTANCE;
        Activity ownerActivity = getOwnerActivity();
        systemUtils.getClass();
        // Showing is skipped when the owner activity is not alive, and any exception from the
        // platform show is printed and swallowed, so show never throws.
        if (!SystemUtils.isActivityAlive(ownerActivity)) {
            return;
        }
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
