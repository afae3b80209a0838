/*
 * Serves a chat activity in two roles. A received image Uri opens a crop dialog whose result goes
 * to a PhotoFileCallback bound to the same activity, and a swipe-to-refresh gesture asks for the
 * next page of older messages while there may be more.
 */
package unnamed;

import android.net.Uri;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardatix.dho.mbr.chat.BaseChatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ChatRefreshListener implements UriCallback, SwipeRefreshLayout.OnRefreshListener {
    public final BaseChatActivity activity;

    public ChatRefreshListener(BaseChatActivity baseChatActivity) {
        this.activity = baseChatActivity;
    }

    @Override
    public void onUriReceived(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        BaseChatActivity baseChatActivity = this.activity;
        CropImageDialog cropImageDialog = new CropImageDialog(baseChatActivity.getActivityInstance(), uri, 1, new PhotoFileCallback(baseChatActivity));
        cropImageDialog.show();
    }

    @Override
    public void onRefresh() {
        BaseChatActivity baseChatActivity = this.activity;
        Intrinsics.checkNotNullParameter(baseChatActivity, "this$0");
        // While older messages may remain, the worker is asked for the next page (504) and the
        // spinner is left as it is; otherwise the spinner is stopped at once.
        if (baseChatActivity.getHasMoreData()) {
            baseChatActivity.sendWorkerMessage(504);
        } else {
            ((ChatBinding) baseChatActivity.getBinding()).swipeRefresh.setRefreshing(false);
        }
    }
}
