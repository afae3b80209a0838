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
        BaseChatActivity actionBarActivity = activity;
        switch (kind) {
            case 0:
                BaseChatActivity this_ = actionBarActivity;
                this_.setAutoScroll(true);
                RecyclerView.Adapter adapter = this_.getAdapter();
                Intrinsics.checkNotNull(adapter);
                ArrayList list = this_.getReadonly();
                // Assumes the new message is already appended to messages. With five messages,
                // position 4 is announced as inserted and the scroll target is 5.
                adapter.notifyItemInserted(list.size() - 1);
                ((ChatBinding) this_.getBinding()).recyclerView.smoothScrollToPosition(list.size());
                break;
            case 1:
                BaseChatActivity this_2 = actionBarActivity;
                ((ChatBinding) this_2.getBinding()).recyclerView.smoothScrollToPosition(this_2.getReadonly().size());
                break;
            case 2:
                BaseChatActivity baseChatActivity = actionBarActivity;
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, baseChatActivity, baseChatActivity.getString(R.string.STR_CHAT_NOT_ALLOW_SEND_MESSAGE_BY_OVER_LIMIT_SIZE));
                break;
            case 3:
                BaseChatActivity this_3 = actionBarActivity;
                Intrinsics.checkNotNullParameter(this_3, "this$0");
                SpeedyLinearLayoutManager speedyLinearLayoutManager = this_3.getLayoutManager();
                Intrinsics.checkNotNull(speedyLinearLayoutManager);
                // Sets the layout manager's scrollSpeed to 25. How that value affects scrolling is
                // decided in SpeedyLinearLayoutManager.
                speedyLinearLayoutManager.scrollSpeed = 25.0f;
                break;
            case 4:
                BaseChatActivity this_4 = actionBarActivity;
                Intrinsics.checkNotNullParameter(this_4, "this$0");
                // The refresh is skipped while a scroll is settling, and the skipped refresh is
                // dropped, not deferred.
                if (((ChatBinding) this_4.getBinding()).recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_SETTLING) {
                    RecyclerView.Adapter adapter2 = this_4.getAdapter();
                    Intrinsics.checkNotNull(adapter2);
                    adapter2.notifyDataSetChanged();
                }
                break;
            case 5:
                BaseChatActivity this_run = actionBarActivity;
                Intrinsics.checkNotNullParameter(this_run, "$this_run");
                int scrollState = ((ChatBinding) this_run.getBinding()).recyclerView.getScrollState();
                // Unlike kinds 0 and 1, this scrolls to the adapter's item count instead of
                // messages.size(). autoScroll is cleared only when the scroll actually starts.
                if (scrollState != RecyclerView.SCROLL_STATE_SETTLING) {
                    RecyclerView recyclerView = ((ChatBinding) this_run.getBinding()).recyclerView;
                    ChatMessageAdapter chatMessageAdapter = this_run.getAdapter();
                    Intrinsics.checkNotNull(chatMessageAdapter);
                    recyclerView.smoothScrollToPosition(chatMessageAdapter.items.size());
                    this_run.setAutoScroll(false);
                }
                break;
            default:
                ((ChatBinding) actionBarActivity.getBinding()).recyclerView.smoothScrollToPosition(actionBarActivity.getReadonly().size());
                break;
        }
    }
}
