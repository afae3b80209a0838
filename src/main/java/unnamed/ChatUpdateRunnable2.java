/*
 * Refreshes the chat list for one message: kind 1 reports an insertion and then posts a follow-up
 * ChatRunnable, and every other kind reports that the message changed. A change is skipped
 * while the list's scroll state is 2, which in RecyclerView is SCROLL_STATE_SETTLING, and nothing
 * here retries it; an insertion is reported in any state (a skipped one left the message unshown).
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.chat.BaseChatActivity;

public final class ChatUpdateRunnable2 implements Runnable {
	public final int kind;
	public final BaseChatActivity activity;
	public final ChatMessage item;

	/**
	 * Always builds a kind 0 change update; the third argument is not stored.
	 */
	public ChatUpdateRunnable2(BaseChatActivity baseChatActivity, ChatMessage chatMessage, ChatMessage otherMessage) {
		this.kind = 0;
		this.activity = baseChatActivity;
		this.item = chatMessage;
	}

	@Override
	public final void run() {
		int kind = this.kind;
		ChatMessage chatMessage = this.item;
		BaseChatActivity baseChatActivity = this.activity;
		switch (kind) {
			case 0: {
				if (((ChatBinding) baseChatActivity.getBinding()).messageList.getScrollState() != RecyclerView.SCROLL_STATE_SETTLING) {
					RecyclerView.Adapter adapter = baseChatActivity.getAdapter();
					Intrinsics.checkNotNull(adapter);
					// The index is looked up when the runnable runs, not when it was posted.
					adapter.notifyItemChanged(baseChatActivity.getReadonly().indexOf(chatMessage));
					return;
				}
				return;
			}
			case 1: {
				// A message no longer in the list gives -1, and the insertion is skipped.
				int indexOf = baseChatActivity.getReadonly().indexOf(chatMessage);
				if (indexOf >= 0) {
					// autoScroll is set before the ChatRunnable is posted to the list, which
					// runs it on a later main-thread pass after this notify call.
					baseChatActivity.setAutoScroll(true);
					RecyclerView.Adapter adapter2 = baseChatActivity.getAdapter();
					Intrinsics.checkNotNull(adapter2);
					adapter2.notifyItemInserted(indexOf);
					((ChatBinding) baseChatActivity.getBinding()).messageList.post(new ChatRunnable(baseChatActivity, 1));
					return;
				}
				return;
			}
			default: {
				if (((ChatBinding) baseChatActivity.getBinding()).messageList.getScrollState() != RecyclerView.SCROLL_STATE_SETTLING) {
					RecyclerView.Adapter adapter3 = baseChatActivity.getAdapter();
					Intrinsics.checkNotNull(adapter3);
					adapter3.notifyItemChanged(baseChatActivity.getReadonly().indexOf(chatMessage));
					return;
				}
				return;
			}
		}
	}

	/**
	 * Takes the kind explicitly; its argument order differs from the other constructor.
	 */
	public ChatUpdateRunnable2(int kind, ChatMessage chatMessage, BaseChatActivity baseChatActivity) {
		this.kind = kind;
		this.activity = baseChatActivity;
		this.item = chatMessage;
	}
}
