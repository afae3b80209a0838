/*
 * Reacts to the disclaimer page becoming ready in DisclaimerActivity's WebView by revealing the
 * controls around it. onPageReady calls showProgress with null and makes the header, the agree
 * button, footerView, the search button and the WebView visible. It also sets the two button
 * labels from string resources. Load errors are ignored, and no URL is intercepted.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DisclaimerActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;

public final class DisclaimerLoadListener implements SystemUtils.WebViewListener {
    public final DisclaimerActivity activity;

    public DisclaimerLoadListener(DisclaimerActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void onPageReady() {
        DisclaimerActivity disclaimerActivity = this.activity;
        BaseActionBarActivity.showProgress(disclaimerActivity, null);
        RelativeLayout headerView = ((DisclaimerBinding) disclaimerActivity.getBinding()).headerView;
        // These views are made visible only here. If onPageReady never runs, they stay as the
        // layout or earlier code left them.
        headerView.setVisibility(View.VISIBLE);
        Button btnAgree = ((DisclaimerBinding) disclaimerActivity.getBinding()).agreeButton;
        btnAgree.setVisibility(View.VISIBLE);
        Button btnSearchSmartClinic = ((DisclaimerBinding) disclaimerActivity.getBinding()).footerView;
        btnSearchSmartClinic.setVisibility(View.VISIBLE);
        Button btnSearchSmartClinic2 = ((DisclaimerBinding) disclaimerActivity.getBinding()).searchButton;
        btnSearchSmartClinic2.setVisibility(View.VISIBLE);
        String text = disclaimerActivity.getString(R.string.STR_BTN_AGREE);
        Button button = ((DisclaimerBinding) disclaimerActivity.getBinding()).agreeButton;
        button.setText(text);
        String text2 = disclaimerActivity.getString(R.string.STR_AGREEMENT_SEARCH_SMART_CLINIC);
        Button button2 = ((DisclaimerBinding) disclaimerActivity.getBinding()).searchButton;
        button2.setText(text2);
        WebView webView = ((DisclaimerBinding) disclaimerActivity.getBinding()).webView;
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // Returns false for every URL.
        return false;
    }
}
