/*
 * Pairs a BaseChatActivity with an int index; both are fixed at construction, and the class has no
 * logic.
 */
package unnamed;

import com.gardatix.dho.mbr.chat.BaseChatActivity;

public final class ChatActivityRef {
    public final BaseChatActivity activity;
    public final int index;

    public ChatActivityRef(BaseChatActivity baseChatActivity, int index) {
        this.activity = baseChatActivity;
        this.index = index;
    }
}
