// Hands each thread other than the main one its own database helper (HealthDatabaseHelper), cached by thread id until logout closes them all.
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;

import java.util.concurrent.ConcurrentHashMap;

public final class DatabaseManager {
    public static final DatabaseManager INSTANCE = new DatabaseManager();

    /** The helpers handed out, by thread id; logout closes each and clears the map. */
    public static final class Cache {
        public static final ConcurrentHashMap<Long, HealthDatabaseHelper> helpers = new ConcurrentHashMap<>();

        private Cache() {
        }
    }

    private DatabaseManager() {
    }

    /** The helper of the thread with this id, opened on first use. */
    public HealthDatabaseHelper getHelper(long threadId) {
        HealthDatabaseHelper helper = Cache.helpers.get(threadId);
        if (helper == null) {
            helper = new HealthDatabaseHelper(HealthyApplication.Companion.getInstance().getApplicationContext());
            HealthDatabaseHelper previous = Cache.helpers.putIfAbsent(threadId, helper);
            if (previous != null) {
                helper = previous;
            }
        }
        return helper;
    }
}
