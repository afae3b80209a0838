// WebViewClient of the clinic page inside DoctorProfileActivity: keeps the clinic page itself in the web view, opens every other link outside, and ends the progress when loading ends or fails.
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

/**
 * webLoaded is set by loadWebDescription just before it loads the clinic page URL. The first
 * navigation after that stays in the web view and clears the flag; later navigations (links on the
 * page) go to an external ACTION_VIEW handler, as in DHOClinicPageActivity.
 */
public final class ClinicPageWebViewClient extends WebViewClient {
    public final DoctorProfileActivity activity;

    public ClinicPageWebViewClient(DoctorProfileActivity activity) {
        this.activity = activity;
    }

    private boolean openOutside(String url) {
        if (activity.webLoaded) {
            activity.webLoaded = false;
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return openOutside(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return openOutside(request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        setProgressVisible(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        loadingEnded();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        loadingEnded();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        loadingEnded();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        loadingEnded();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default handling cancels the load; only the progress is ended here.
        super.onReceivedSslError(view, handler, error);
        loadingEnded();
    }

    private void loadingEnded() {
        setProgressVisible(false);
        BaseActionBarActivity.showProgress(activity, null);
    }

    private void setProgressVisible(boolean visible) {
        DoctorProfileBinding ui = (DoctorProfileBinding) activity.binding;
        if (ui != null) {
            ui.groupSmartClinicProfile.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
