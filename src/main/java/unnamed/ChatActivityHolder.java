/*
 * Keeps one chat activity reference in a final field, fixed at construction and never reassigned.
 */
package unnamed;

import com.gardatix.dho.mbr.chat.BaseChatActivity;

/**
 * 包装BaseChatActivity的类
 */
public final class ChatActivityHolder {
    public final BaseChatActivity activity;

    public ChatActivityHolder(BaseChatActivity activity) {
        this.activity = activity;
    }
}
