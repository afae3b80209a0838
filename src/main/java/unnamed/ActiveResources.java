/*
 * Tracks resources currently handed out, keyed by Digestible, through weak references that all
 * share one ReferenceQueue, so references the garbage collector clears are queued. The constructor
 * starts a PeriodicTask on a single-thread executor. Map updates run under this object's lock,
 * while listener callbacks run outside it.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ActiveResources {
    /**
     * Raw map from each key to its ResourceWeakRef; activate keeps at most one entry per key by
     * replacing the older one.
     */
    public final HashMap activeMap;
    public final ExecutorService executor;
    /**
     * Must be assigned before cleanupResource reaches a cacheable reference that still holds a
     * resource, because it is used without a null check there.
     */
    public ResourceListener listener;
    public final ReferenceQueue<EngineResource<?>> resourceQueue;

    public ActiveResources() {
        ExecutorService executorService = Executors.newSingleThreadExecutor(new ThreadFactoryImpl());
        this.activeMap = new HashMap<>();
        this.resourceQueue = new ReferenceQueue<>();
        this.executor = executorService;
        executorService.execute(new PeriodicTask(this, 0));
    }

    public final synchronized void activate(Digestible digestible, EngineResource<?> engineResource) {
        ResourceWeakRef resourceWeakRef = new ResourceWeakRef(digestible, engineResource, this.resourceQueue);
        ResourceWeakRef resourceWeakRef2 = (ResourceWeakRef) activeMap.put(digestible, resourceWeakRef);
        // A second activate for the same key supersedes the old reference: its resource is dropped
        // and the reference cleared, so handling it later passes nothing on to the listener.
        if (resourceWeakRef2 != null) {
            resourceWeakRef2.resource = null;
            resourceWeakRef2.clear();
        }
    }

    public final void cleanupResource(ResourceWeakRef resourceWeakRef) {
        Resource<?> resource;
        synchronized (this) {
            this.activeMap.remove(resourceWeakRef.key);
            // Only cacheable references that still hold a resource continue; all others just leave
            // the map.
            if (!resourceWeakRef.isCacheable || (resource = resourceWeakRef.resource) == null) {
                return;
            }
        }
        // The new EngineResource is built and handed to listener.activate after the lock is
        // released, so the listener never runs while this object is locked.
        EngineResource engineResource = new EngineResource(resource, true, false, resourceWeakRef.key, this.listener);
        this.listener.activate(resourceWeakRef.key, (EngineResource<?>) engineResource);
    }

    /**
     * Weakly holds the EngineResource while keeping its key and cacheable flag strongly, so both
     * survive after the referent is collected; resource starts null in the constructor.
     */
    public static final class ResourceWeakRef extends WeakReference<EngineResource<?>> {
        public final boolean isCacheable;
        public final Digestible key;
        public Resource<?> resource;

        public ResourceWeakRef(Digestible digestible, EngineResource<?> engineResource, ReferenceQueue<? super EngineResource<?>> referenceQueue) {
            super(engineResource, referenceQueue);
            InstallReferrerMapper.checkNotNullMessage(digestible, "Argument must not be null");
            this.key = digestible;
            boolean z = engineResource.cacheable;
            this.resource = null;
            // The cacheable flag is copied once at construction, so later changes to the
            // EngineResource do not affect cleanup.
            this.isCacheable = z;
        }
    }
}
