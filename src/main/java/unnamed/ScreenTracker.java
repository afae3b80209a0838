// Names of the screens that are open and must not be loaded again by another instance; a chat
// screen skips its load while its name is marked (BaseChatActivity.populateData).
package unnamed;

import java.util.HashSet;

public final class ScreenTracker {

    private static final ScreenTracker INSTANCE = new ScreenTracker();
    private static final HashSet<String> opened = new HashSet<>();

    public static ScreenTracker getInstance() {
        return INSTANCE;
    }

    public static synchronized boolean isOpened(String screenName) {
        return opened.contains(screenName);
    }

    public static synchronized void markOpened(String screenName) {
        opened.add(screenName);
    }

    public static synchronized void markClosed(String screenName) {
        opened.remove(screenName);
    }
}
