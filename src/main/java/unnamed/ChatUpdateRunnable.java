/*
 * Handles a loaded page of older chat messages in two posted steps. Kind 0 stops the refresh
 * spinner, updates the paging flags, prepends the page to the message list and posts kind 1. Kind
 * 1 smooth-scrolls to the last prepended message and posts ChatRunnable 3.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.gardatix.dho.mbr.recyclerview.SpeedyLinearLayoutManager;

import java.util.List;

public final class ChatUpdateRunnable implements Runnable {
    public final int kind;
    public final BaseChatActivity activity;
    public final List items;

    public ChatUpdateRunnable(BaseChatActivity activity, List items, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.items = items;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        List list = this.items;
        BaseChatActivity baseChatActivity = this.activity;
        switch (kind) {
            case 0:
                ((ChatBinding) baseChatActivity.getBinding()).swipeRefreshLayout.setRefreshing(false);
                // A page of at least 9 messages allows another load; 8, an empty list or null ends
                // paging.
                baseChatActivity.setHasMoreData(list != null && list.size() >= 9);
                // The refresh spinner is stopped and hasMoreData is updated even when the page is
                // empty.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Older messages are prepended to the list.
                baseChatActivity.setAutoScroll(true);
                baseChatActivity.getReadonly().addAll(0, list);
                RecyclerView.Adapter adapter = baseChatActivity.getAdapter();
                Intrinsics.checkNotNull(adapter);
                // A range insert at 0 shifts the existing rows instead of rebinding the whole
                // list.
                adapter.notifyItemRangeInserted(0, list.size());
                ((ChatBinding) baseChatActivity.getBinding()).recyclerView.post(new ChatUpdateRunnable(baseChatActivity, list, 1));
                return;
            default:
                SpeedyLinearLayoutManager speedyLinearLayoutManager = baseChatActivity.getLayoutManager();
                Intrinsics.checkNotNull(speedyLinearLayoutManager);
                // The scroll speed is set before the smooth scroll so that the scroll uses it. The
                // prepended page fills positions 0 to size-1, so a page of 9 scrolls to position
                // 8. Kind 1 is only posted after kind 0 has found the list non-empty.
                speedyLinearLayoutManager.scrollSpeed = 100.0f;
                ((ChatBinding) baseChatActivity.getBinding()).recyclerView.smoothScrollToPosition(list.size() - 1);
                ((ChatBinding) baseChatActivity.getBinding()).recyclerView.post(new ChatRunnable(baseChatActivity, 3));
                return;
        }
    }
}
