/*
 * Base for dialogs built from a view binding. onCreate fixes the call order: it creates the
 * binding, sizes the window and wires insets, then calls setUpViews and setUpListeners, which
 * subclasses implement. Subclasses supply the binding and may override the size, full-screen mode
 * and onBindView. A LoadingDialog is created lazily and reused by showLoading, which both shows
 * and hides it.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public abstract class BaseBindingDialog extends Dialog {
    public final BaseActionBarActivity activity;
    public ViewBinding binding;
    public ClickAdapter enterAnimator;
    public ClickAdapter exitAnimator;
    /**
     * Null until the first showLoading call with a message, and reset to null after the loader is
     * dismissed.
     */
    public LoadingDialog loadingDialog;

    public BaseBindingDialog(BaseActionBarActivity baseActionBarActivity) {
        super(baseActionBarActivity);
        Intrinsics.checkNotNullParameter(baseActionBarActivity, "activity");
        // FEATURE_NO_TITLE must be requested before any content is set,
        // so it is done in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = baseActionBarActivity;
    }

    public abstract ViewBinding createBinding();

    public int getDialogHeight() {
        // -1 is MATCH_PARENT, so by default the window fills the screen in both directions.
        return -1;
    }

    public int getDialogWidth() {
        return -1;
    }

    public boolean isFullScreen() {
        // True only for the crop dialog, unless a subclass overrides it.
        return this instanceof CropImageDialog;
    }

    public void onBindView(View view) {
    }

    public abstract void setUpListeners();

    public abstract void setUpViews();

    public final ViewBinding getBinding() {
        ViewBinding viewBinding = this.binding;
        if (viewBinding != null) {
            return viewBinding;
        }
        // Reading the binding before onCreate has assigned it throws instead of returning null.
        Intrinsics.throwUninitializedPropertyAccessException("bindingRoot");
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Window window = getWindow();
        if (window != null) {
            // The keyboard neither resizes nor pans the dialog; this is set before super.onCreate.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        super.onCreate(bundle);
        this.binding = createBinding();
        // The binding must be assigned here, because every later step in onCreate reads it through
        // getBinding.
        setContentView(getBinding().getRoot());
        Window window2 = getWindow();
        if (window2 != null) {
            int dialogWidth = getDialogWidth();
            int dialogHeight = getDialogHeight();
            window2.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(window2.getContext(), R.color.transparent)));
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // The existing window attributes are copied first, so only width and height change.
            layoutParams.copyFrom(window2.getAttributes());
            layoutParams.width = dialogWidth;
            layoutParams.height = dialogHeight;
            window2.setAttributes(layoutParams);
        }
        boolean fullScreen = isFullScreen();
        BaseActionBarActivity activity = this.activity;
        if (fullScreen) {
            int primaryColor = activity.getPrimaryColor();
            View root = getBinding().getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
            // Full-screen dialogs pass the activity's primary color to the insets handler; all
            // others use the same ForwardingCallback as LoadingDialog.
            ViewCompat.setOnApplyWindowInsetsListener(root, new SideSheetInsetsHandler(activity, primaryColor));
        } else {
            View root2 = getBinding().getRoot();
            Intrinsics.checkNotNullExpressionValue(root2, "getRoot(...)");
            Intrinsics.checkNotNullParameter(activity, "<this>");
            WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
            ViewCompat.setOnApplyWindowInsetsListener(root2, new ForwardingCallback(activity, 27));
        }
        // Neither the back key nor a touch outside dismisses the dialog, so subclasses must close
        // it themselves.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setUpViews();
        // The enter and exit animators are created before setUpListeners, so listeners can use
        // them; they are created after setUpViews, where they are still null.
        this.enterAnimator = new ClickAdapter(this, 0);
        this.exitAnimator = new ClickAdapter(this, 1);
        setUpListeners();
    }

    public final void showLoading(String message) {
        try {
            // A non-null message either updates an already visible loader, or creates or reuses
            // one and shows it; null dismisses a showing loader and drops it.
            if (message != null) {
                LoadingDialog loadingDialog = this.loadingDialog;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.setMessage(message);
                    return;
                }
                if (this.loadingDialog == null) {
                    this.loadingDialog = new LoadingDialog(this.activity);
                }
                LoadingDialog loadingDialog2 = this.loadingDialog;
                if (loadingDialog2 != null) {
                    loadingDialog2.setCancelable(false);
                    loadingDialog2.setCanceledOnTouchOutside(false);
                    loadingDialog2.setMessage(message);
                    loadingDialog2.show();
                    return;
                }
                return;
            }
            Dialog dialog = this.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                // A loader that exists but is not showing is kept when null is passed.
                this.loadingDialog = null;
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers never see an exception.
            e.printStackTrace();
        }
    }

    public BaseBindingDialog(BaseActionBarActivity baseActionBarActivity, int themeResId) {
        super(baseActionBarActivity, themeResId);
        Intrinsics.checkNotNullParameter(baseActionBarActivity, "activity");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = baseActionBarActivity;
    }
}
