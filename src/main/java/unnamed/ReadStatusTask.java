// Background task a chat screen runs (syncReadStatus) once its messages are shown: the peer's
// contact row gets an unread count of 0, and the newest message received from the peer is
// reported to FreePP as read (status 3, the value the chat list shows for a read message).
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.quarovex.freeppsdk.FreeppSDK;

import java.util.ArrayList;

public final class ReadStatusTask implements TaskLauncher.TaskCallback {

    public final BaseChatActivity activity;

    public ReadStatusTask(BaseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object... params) {
        String peerId = this.activity.getDestFreePpId();
        String ownerId = HealthyApplication.holder.getInstance().ownerDhoId;
        if (peerId == null || ownerId == null) {
            return null;
        }
        Contact contact = ContactDao.INSTANCE.findContact(peerId, ownerId);
        if (contact != null && contact.unreadCount > 0) {
            contact.unreadCount = 0;
            ContactDao.INSTANCE.saveContact(contact, "mc_unread_count");
        }
        // A copy, because the worker thread edits the list.
        ArrayList<ChatMessage> messages;
        synchronized (this.activity) {
            messages = new ArrayList<>(this.activity.getReadonly());
        }
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage message = messages.get(i);
            // thumbnailUrl holds the sender's FreePP id (m_src_freepp_id).
            if (peerId.equals(message.thumbnailUrl) && !StringUtils.isEmpty(message.defaultUrl)) {
                try {
                    FreeppSDK.getInstance().reportMessageStatus(peerId, message.defaultUrl, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return null;
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onPostExecute(Object result) {
    }
}
