/*
 * Full-screen dialog that shows one image in a zoomable PhotoView, with a progress bar and a
 * toolbar. createBinding builds the view binding by hand and checks that each required child view
 * exists. setUpListeners wires toolbar navigation to close the dialog and, when showSaveButton is
 * set, adds a save action. That action passes imagePath to FileDownloader, and SaveImageCallback
 * then reports the outcome. showImage stores the path, shows the dialog, makes the spinner
 * visible, and starts an ImageLoader request whose callbacks hide the spinner again.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.view.Toolbar;

public final class ZoomImageDialog extends BaseBindingDialog {

    /**
     * Set by showImage; the save action reads it to know what to download.
     */
    public String imagePath;
    /**
     * Only takes effect if it is set before setUpListeners runs, because the save action is added
     * there.
     */
    public boolean showSaveButton;

    public ZoomImageDialog(BaseActionBarActivity activity) {
        super(activity, R.style.AppTheme);
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated without a parent, because the dialog sets the root view itself.
        View root = getLayoutInflater().inflate(R.layout.dialog_zoom_image, null, false);
        // id of the view reported when a required child is missing
        int missingId = R.id.photoView;
        PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(root, R.id.photoView);
        // Each lookup first sets missingId to the view it is about to look for, so a failure names
        // exactly the first child that is absent.
        if (photoView != null) {
            missingId = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progressBar);
            if (progressBar != null) {
                missingId = R.id.toolBar;
                View toolBar = ViewBindings.findChildViewById(root, R.id.toolBar);
                if (toolBar != null) {
                    ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBar);
                    return new DialogZoomImageBinding((ConstraintLayout) root, photoView, progressBar, toolbarBinding);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setUpViews() {
    }

    @Override
    public final void setUpListeners() {
        Toolbar.Builder builder = new Toolbar.Builder(activity);
        // Throttled listener, so rapid repeated taps on navigation are not all handled.
        builder.setNavigationClick(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                ZoomImageDialog.this.onBackPressed();
            }
        });
        if (showSaveButton) {
            builder.addRightAction(R.drawable.ic_toolbar_save_image, new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    // Nothing happens when no image path has been set.
                    if (imagePath == null || StringUtils.isEmpty(imagePath)) return;
                    FileDownloader downloader = FileDownloader.INSTANCE;
                    Context context = getContext();
                    String url = imagePath;
                    SaveImageCallback handler = new SaveImageCallback(ZoomImageDialog.this);
                    downloader.saveToAlbum(context, url, handler);
                }
            });
        }

        DialogZoomImageBinding binding = (DialogZoomImageBinding) getBinding();
        ((Toolbar) binding.toolbar.root).setBuilder(builder);
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    /**
     * Shows the dialog first, then turns on the spinner; the spinner stays visible until one of
     * the loader callbacks runs.
     */
    public final void showImage(String path) {
        imagePath = path;
        show();

        DialogZoomImageBinding binding = (DialogZoomImageBinding) getBinding();
        binding.progressBar.setVisibility(View.VISIBLE);

        if (!StringUtils.isEmpty(path)) {
            // Uses the application context for the load rather than the dialog's activity.
            Context context = activity.getApplicationContext();
            String url = path;
            PhotoView targetRef = binding.photoView;

            ImageLoader.ImageLoadCallback handler = new ImageLoader.ImageLoadCallback() {
                @Override
                public void onResourceReady() {
                    DialogZoomImageBinding binding = (DialogZoomImageBinding) getBinding();
                    binding.progressBar.setVisibility(View.GONE);
                }

                @Override
                public boolean onLoadFailed(ImageResult exception) {
                    ToastUtils toaster = ToastUtils.INSTANCE;
                    Context act = activity;
                    // The failure toast uses the activity context because it needs a window to
                    // show in.
                    toaster.showToast(act, act.getString(R.string.STR_TOAST_LOAD_IMAGE_FAIL), Toast.LENGTH_LONG);

                    DialogZoomImageBinding binding = (DialogZoomImageBinding) getBinding();
                    binding.progressBar.setVisibility(View.GONE);
                    return true;
                }

                @Override
                public void onLoadCleared() {
                    DialogZoomImageBinding binding = (DialogZoomImageBinding) getBinding();
                    binding.progressBar.setVisibility(View.GONE);
                }
            };

            ImageLoader.loadImageInternal(context, 0, false, url, targetRef, 0, 0, -1, handler);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the base handling and then dismisses explicitly; the navigation button routes
        // through here as well.
        super.onBackPressed();
        dismiss();
    }

    public ZoomImageDialog(BaseActionBarActivity activity, int themeResId) {
        super(activity, themeResId);
    }
}
