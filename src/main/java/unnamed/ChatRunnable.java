/*
 * Runnables posted for a chat screen, each doing one UI step on the BaseChatActivity chosen by
 * kind. The steps are: announce a newly appended message and scroll to it, scroll to the end, show
 * an over-size toast, set the scroll speed, refresh the list, or finish an auto-scroll. All of
 * them share the activity's autoScroll flag, readonly message list and adapter. Kind 0 sets
 * autoScroll to true, and kind 5 is the only step that clears it, and only once it has started
 * a scroll.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.gardatix.dho.mbr.recyclerview.SpeedyLinearLayoutManager;

import java.util.ArrayList;

public final class ChatRunnable implements Runnable {
    public final int kind;
    public final BaseChatActivity activity;

    public ChatRunnable(BaseChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        BaseChatActivity chatActivity = activity;
        switch (kind) {
            case 0:
                chatActivity.setAutoScroll(true);
                RecyclerView.Adapter adapter = chatActivity.getAdapter();
                Intrinsics.checkNotNull(adapter);
                ArrayList list = chatActivity.getReadonly();
                // Assumes the new message is already appended to messages. With five messages,
                // position 4 is announced as inserted and the scroll target is 5.
                adapter.notifyItemInserted(list.size() - 1);
                ((ChatBinding) chatActivity.getBinding()).recyclerView.smoothScrollToPosition(list.size());
                break;
            case 1:
                ((ChatBinding) chatActivity.getBinding()).recyclerView.smoothScrollToPosition(chatActivity.getReadonly().size());
                break;
            case 2:
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, chatActivity, chatActivity.getString(R.string.STR_CHAT_NOT_ALLOW_SEND_MESSAGE_BY_OVER_LIMIT_SIZE));
                break;
            case 3:
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                SpeedyLinearLayoutManager speedyLinearLayoutManager = chatActivity.getLayoutManager();
                Intrinsics.checkNotNull(speedyLinearLayoutManager);
                // Sets the layout manager's scrollSpeed to 25. How that value affects scrolling is
                // decided in SpeedyLinearLayoutManager.
                speedyLinearLayoutManager.scrollSpeed = 25.0f;
                break;
            case 4:
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                // The refresh is skipped while a scroll is settling, and the skipped refresh is
                // dropped, not deferred.
                if (((ChatBinding) chatActivity.getBinding()).recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_SETTLING) {
                    RecyclerView.Adapter adapter2 = chatActivity.getAdapter();
                    Intrinsics.checkNotNull(adapter2);
                    adapter2.notifyDataSetChanged();
                }
                break;
            case 5:
                Intrinsics.checkNotNullParameter(chatActivity, "$this_run");
                int scrollState = ((ChatBinding) chatActivity.getBinding()).recyclerView.getScrollState();
                // Unlike kinds 0 and 1, this scrolls to the adapter's item count instead of
                // messages.size(). autoScroll is cleared only when the scroll actually starts.
                if (scrollState != RecyclerView.SCROLL_STATE_SETTLING) {
                    RecyclerView recyclerView = ((ChatBinding) chatActivity.getBinding()).recyclerView;
                    ChatMessageAdapter chatMessageAdapter = chatActivity.getAdapter();
                    Intrinsics.checkNotNull(chatMessageAdapter);
                    recyclerView.smoothScrollToPosition(chatMessageAdapter.items.size());
                    chatActivity.setAutoScroll(false);
                }
                break;
            default:
                ((ChatBinding) chatActivity.getBinding()).recyclerView.smoothScrollToPosition(chatActivity.getReadonly().size());
                break;
        }
    }
}
