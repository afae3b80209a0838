/*
 * Base for screens showing a QR code image. loadQrCode hides the loading dialog, sets the view to
 * a software layer (type 1), and loads the value through ImageLoader with a no-op callback.
 */
package com.gardatix.dho.mbr.activity;

import android.view.View;
import android.widget.ImageView;

import unnamed.ImageLoader;
import unnamed.StringUtils;

public abstract class BaseGenerateQRCodeActivity extends BaseActionBarActivity {
    public String qrContent;

    public final void loadQrCode(ImageView imageView, String value) {
        BaseActionBarActivity.showProgress(this, null);
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A null or empty value leaves the image view untouched.
        if (value != null && !StringUtils.isEmpty(value)) {
            ImageLoader.loadImageInternal(this, 0, true, value, imageView, 0, 0, -1, new EmptyQrCallback());
        }
    }
}
