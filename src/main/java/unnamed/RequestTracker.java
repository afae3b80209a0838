/*
 * Tracks requests in a weak set, where ones no longer referenced elsewhere drop out, plus a strong
 * pending list. removeRequest takes a request out of both and clears it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class RequestTracker {
    public final Set<Request3> requests;
    public final ArrayList pendingRequests;
    public boolean paused;

    public RequestTracker() {
        this.requests = Collections.newSetFromMap(new WeakHashMap<>());
        this.pendingRequests = new ArrayList();
    }

    public final boolean removeRequest(Request3 request) {
        if (request == null) {
            // A null request counts as removed.
            return true;
        }
        boolean removedFromSet = requests.remove(request);
        boolean removedFromPending = this.pendingRequests.remove(request);
        boolean removed = true;
        if (!removedFromPending && !removedFromSet) {
            removed = false;
        }
        // clear() runs only for a request found in either collection. For example, removing the
        // same request a second time returns false and does not clear it again.
        if (removed) {
            request.clear();
        }
        return removed;
    }

    @Override
    public String toString() {
        // numRequests counts only the weak set, not pendingRequests.
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + this.paused + "}";
    }
}
