/*
 * Holds the links of a lock-free doubly linked list node in two volatile fields, which change only
 * through shared field updaters. getNext reports the LinkedListMarkers.CLOSED marker as null.
 * remove splices a node out by a compare-and-set on its right neighbour's prev, then rewrites the
 * left neighbour's next, and restarts while neighbours keep being removed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Node of a lock-free doubly linked list whose links are updated through field updaters.
 */
@SuppressWarnings("FieldMayBeFinal")
public abstract class LinkedListNode<N extends LinkedListNode<N>> {

    /**
     * The names passed here must match the declared fields exactly, or class initialization fails.
     * The Object typing lets a link also hold the CLOSED marker or a segment.
     */
    public static final java.util.concurrent.atomic.AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LinkedListNode.class, Object.class, "_next"),
            prevUpdater = AtomicReferenceFieldUpdater.newUpdater(LinkedListNode.class, Object.class, "_prev");

    private volatile Object _next;
    private volatile Object _prev;

    public final void clearPrev() {
        // remove keeps a null prev as it is, so later walks to the left stop at this node.
        prevUpdater.lazySet(this, null);
    }

    /**
     * Returns the next node, or null when there is none or the list has been closed.
     */
    @SuppressWarnings("unchecked")
    public final N getNext() {
        final Object next = nextUpdater.get(this);
        return next != LinkedListMarkers.CLOSED ? (N) next : null;
    }

    /**
     * Unlinks this node by connecting its closest non-removed neighbours.
     * The tail node is never unlinked.
     */
    public final void remove() {
        // the tail stays in the list
        if (getNext() == null) return;

        A: while (true) {

            // closest non-removed node on the left
            LinkedListNode prev = (LinkedListNode) prevUpdater.get(this);
            // Follows prev links through removed nodes; null means there is no live node on the
            // left.
            while (prev != null && prev.isRemoved()) {
                prev = (LinkedListNode) prevUpdater.get(prev);
            }

            // closest non-removed node on the right, or the tail
            LinkedListNode next = this.getNext();
            // Stops at the tail even when the tail is removed, so a non-null next is never
            // replaced by null: this → R(removed) → T(tail) ends with next = T.
            while (next.isRemoved()) {
                final LinkedListNode nextNext = next.getNext();
                if (nextNext == null) break;
                next = nextNext;
            }

            // link next.prev to prev, keeping a null prev as it is
            while (true) {
                final Object currentPrev = prevUpdater.get(next);
                // A right neighbour whose prev is null keeps it null instead of taking prev.
                final LinkedListNode newPrev = currentPrev == null ? null : prev;
                do {
                    if (prevUpdater.compareAndSet(next, currentPrev, newPrev)) {
                        if (prev != null) {
                            nextUpdater.set(prev, next);
                        }
                        // a neighbour got removed meanwhile, so start over
                        if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) {
                            continue A;
                        }
                        return;
                    }
                } while (prevUpdater.get(next) == currentPrev);
            }
        }
    }

    public LinkedListNode(SegmentBase segment) {
        // The first prev is the segment object, not a list node.
        _prev = segment;
    }

    public abstract boolean isRemoved();
}
