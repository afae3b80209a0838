/*
 * Handle node whose state always reads as active with no scope. dispose reads the job's state in a
 * loop: when this node is the whole state it is swapped for EMPTY_ACTIVE, and when the state is a
 * node list this node's next link is marked removed.
 */
package unnamed

/**
 * Node registered in a job's node list; disposing it unlinks it from the job.
 */
abstract class JobChildHandle : CompletionHandlerBase(), DisposableHandle, ActiveTask {
    lateinit var job: JobSupport

    open val parent: Job get() = job

    final override fun isActive(): Boolean = true

    final override fun getScope(): ActiveDispatcher? = null

    final override fun dispose() {
        val jobSupport = job
        while (true) {
            val state = jobSupport.state
            // A scoped ActiveTask state holds the node list this node sits in; any other
            // non-handle state leaves nothing to unlink.
            if (state !is JobChildHandle) {
                if (state is ActiveTask && state.getScope() != null) {
                    // Unlink this node from the job's node list
                    while (true) {
                        val nextNode = next
                        // A Removed next means already removed, and a next pointing at itself
                        // means unlinked; both return.
                        if (nextNode is Removed) {
                            return
                        }
                        if (nextNode === this) {
                            return
                        }
                        nextNode as LockFreeLinkedListNode
                        val removedRefUpdater = LockFreeLinkedListNode.removedRefUpdater
                        // The next node's Removed wrapper is cached on it, so repeated removals
                        // reuse it.
                        var removed = removedRefUpdater.get(nextNode) as Removed?
                        if (removed == null) {
                            removed = Removed(nextNode)
                            removedRefUpdater.lazySet(nextNode, removed)
                        }
                        val nextUpdater = LockFreeLinkedListNode.nextUpdater
                        do {
                            // This CAS is the removal; correctPrev then repairs the back link. If
                            // next changes meanwhile, it is reread.
                            if (nextUpdater.compareAndSet(this, nextNode, removed)) {
                                nextNode.correctPrev()
                                return
                            }
                        } while (nextUpdater.get(this) === nextNode)
                    }
                }
                return
            }
            // Another handle holds the state, so this one is not installed.
            if (state !== this) {
                return
            }
            // This node is the job's only state: replace it with the empty active state
            val stateUpdater = JobSupport.stateUpdater
            val emptyActive = EMPTY_ACTIVE
            // If the state changes before the CAS succeeds, the outer loop starts again.
            do {
                if (stateUpdater.compareAndSet(jobSupport, state, emptyActive)) {
                    return
                }
            } while (stateUpdater.get(jobSupport) === state)
        }
    }

    final override fun toString(): String =
        javaClass.simpleName + "@" + hexAddress + "[job@" + job.hexAddress + "]"
}
