/*
 * WebView client whose page-finished hook only runs the default WebViewClient behaviour and adds
 * nothing.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PageFinishedClient extends WebViewClient
{
   
    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
    }

}
