/*
 * Tracks pending notifications in a map whose values are persisted per owner as a JSON list. The
 * constructor turns previously stored ids into map entries by looking up the messages through
 * MessageDao, then clears the stored list. addNotification and removeNotification change the map
 * under its lock and write all of its values back.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.gardatix.dho.mbr.HealthyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class NotificationStore
{
    @NonNull
    public final HashMap pendingNotifications;

    public NotificationStore() {
        this.pendingNotifications = new HashMap();
        ArrayList storedIds = SelectionPrefs.loadListFromPrefs(SelectionPrefs.prefixedKey("pref.key.status.notifications"), String[].class);
        if (!storedIds.isEmpty()) {
            storedIds.toString();
            StringBuilder builder = new StringBuilder();
            ArrayList messages = (ArrayList)MessageDao.INSTANCE.findAllByMsgIds(NotificationStore.joinQuoted(storedIds, builder), "m_id", "m_owner_dho_id", "m_msg_id", "m_src_freepp_id");
            // The stored list is emptied only when the lookup returns a list; a null result leaves
            // it in place for the next construction.
            if (messages != null) {
                Iterator iterator = messages.iterator();

                while (iterator.hasNext()) {
                    ChatMessage message = (ChatMessage)iterator.next();
                    // Content types 3 and 4 all share the fixed key 20042018, so several such
                    // messages collapse into one entry and the last one read wins; other messages
                    // are keyed by thumbnailUrl.
                    if (message.contentType != 3 && message.contentType != 4) {
                        this.pendingNotifications.put(message.thumbnailUrl, message.defaultUrl);
                    } else {
                        this.pendingNotifications.put("20042018", message.defaultUrl);
                    }
                }

                // the stored list is replaced with an empty one
                ArrayList emptyList = new ArrayList();
                String key = DialogUtils.buildKey(HealthyApplication.holder.getInstance().getOwnerDhoId(), "pref.key.status.notifications");
                SharedPrefs.putString(key, HealthyApplication.holder.getInstance().getGson().toJson(emptyList));
            }
        }

    }

    // Builds a comma separated list of single-quoted values
    public static String joinQuoted(ArrayList list, StringBuilder stringBuilder)
    {
        // Empty input returns an empty string and leaves the builder untouched. Otherwise items
        // are appended to the given builder, so any text already in it comes before them. Embedded
        // quotes are doubled, so [a, b'c] gives 'a','b''c', and a null item becomes 'null'.
        if (list.isEmpty()) {
            return "";
        } else {
            int size = list.size();

            for (int i = 0; i < size; ++i) {
                String item = (String)list.get(i);
                stringBuilder.append("'");
                stringBuilder.append(item == null ? null : item.replace("'", "''"));
                stringBuilder.append("'");
                if (i < size - 1) {
                    stringBuilder.append(",");
                }
            }

            return stringBuilder.toString();
        }
    }

    public final void saveNotifications()
    {
        // Only the map's values are written, not its keys, in the HashMap's iteration order.
        ArrayList values = CollectionUtilsKt.toArrayList(this.pendingNotifications.values());
        String key = DialogUtils.buildKey(HealthyApplication.holder.getInstance().getOwnerDhoId(), "pref.key.status.notifications");
        SharedPrefs.putString(key, HealthyApplication.holder.getInstance().getGson().toJson(values));
    }

    public final void removeNotification(@NonNull String notifyId)
    {
        synchronized (this.pendingNotifications) {
            this.pendingNotifications.remove(notifyId);
            this.saveNotifications();
        }
    }

    public final void addNotification(@NonNull String key, @NonNull String value)
    {
        synchronized (this.pendingNotifications) {
            this.pendingNotifications.put(key, value);
            this.saveNotifications();
        }
    }

    // The notification shown under this key (sender id, or 20042018) was opened or cancelled.
    public final void markRead(@NonNull String key)
    {
        this.removeNotification(key);
    }

    // A notification was posted under this key for the message msgId.
    public final void markSent(@NonNull String key, @NonNull String msgId)
    {
        this.addNotification(key, msgId);
    }
}
