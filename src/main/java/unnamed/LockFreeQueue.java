/*
 * Bounded ring buffer that producers and consumers update without locks, keeping all position and
 * flag data in one atomically swapped long. allocateNext freezes a ring and copies its live slots
 * into a ring of twice the capacity, which it publishes through _next. After freezing, addLast
 * reports full and removeFirst returns REMOVED_FROZEN, so callers move to the next ring. Producers
 * advance the tail before writing the element, and consumers advance the head before clearing the
 * slot, so each side can briefly see the other's unfinished slot.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/*
 * State layout: bits 0-29 head, bits 30-59 tail, bit 60 frozen, bit 61 closed.
 */
public final class LockFreeQueue<E> {
    public static final AtomicReferenceFieldUpdater NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_next");
    public static final AtomicLongFieldUpdater STATE_UPDATER = AtomicLongFieldUpdater.newUpdater(LockFreeQueue.class, "_state");
    /**
     * Sentinel that removeFirst returns once the ring is frozen; it differs from null, which means
     * empty or not yet readable.
     */
    public static final Symbol REMOVED_FROZEN = new Symbol("REMOVE_FROZEN");

    public final boolean singleConsumer;
    public final int capacity;
    /**
     * Equal to cap - 1. A slot index is a position ANDed with this value, so position 9 in a ring
     * of 8 maps to slot 1.
     */
    public final int mask;
    private volatile Object _next = null;
    public final AtomicReferenceArray array;
    private volatile long _state = 0L;

    public LockFreeQueue(int cap, boolean singleConsumer) {
        this.capacity = cap;
        this.singleConsumer = singleConsumer;
        int mask = cap - 1;
        this.mask = mask;
        this.array = new AtomicReferenceArray(cap);
        // Positions are 30-bit fields, so the mask must fit in 30 bits. cap must also be a power
        // of two: 8 passes because 8 & 7 is 0, and 6 fails because 6 & 5 is 4.
        if (mask > 0x3fffffff) {
            throw new IllegalStateException("Check failed.");
        }
        if ((cap & mask) != 0) {
            throw new IllegalStateException("Check failed.");
        }
    }

    /**
     * Marks a slot that was still empty when the ring was copied. index is its logical position,
     * so a late producer can recognise its own slot.
     */
    public static final class Placeholder {
        public final int index;

        public Placeholder(int idx) {
            this.index = idx;
        }
    }

    /** Returns 0 when added, 1 when full or frozen, 2 when closed. */
    public final int addLast(E item) {
        while (true) {
            long state = STATE_UPDATER.get(this);
            // Closed is checked before frozen, so a ring that is both reports 2.
            if ((state & 0x3000000000000000L) != 0L) {
                if ((state & 0x2000000000000000L) != 0L) {
                    return 2;
                }
                return 1;
            }
            int head = (int) (state & 0x3fffffffL);
            int tail = (int) ((state & 0xfffffffc0000000L) >> 30);
            int mask = this.mask;
            // Counts as full while two slots are still free: with capacity 8, head 0 and tail 6,
            // (6 + 2) & 7 equals 0, so six elements is the limit.
            if ((tail + 2 & mask) == (head & mask)) {
                return 1;
            }
            // With several consumers, a slot is reused only after the consumer that moved past it
            // has set it back to null.
            if (this.singleConsumer || this.array.get(tail & mask) == null) {
                // Keeps the head and the four flag bits, and replaces only the tail with tail + 1
                // wrapped to 30 bits.
                long newState = state & 0xf00000003fffffffL | (long) (tail + 1 & 0x3fffffff) << 30;
                if (STATE_UPDATER.compareAndSet(this, state, newState)) {
                    // The element is written after the reservation succeeds, so a consumer may
                    // briefly find this slot null.
                    this.array.set(tail & mask, item);
                    LockFreeQueue<E> queue = this;
                    // Copy the element into the following queues while they are frozen
                    while ((STATE_UPDATER.get(queue) & 0x1000000000000000L) != 0L) {
                        queue = queue.allocateNext();
                        AtomicReferenceArray nextArray = queue.array;
                        int index = queue.mask & tail;
                        Object current = nextArray.get(index);
                        // Only a placeholder carrying this same position is replaced. Anything
                        // else means the copy already holds the element, and the walk stops.
                        if (current instanceof LockFreeQueue.Placeholder && ((LockFreeQueue.Placeholder) current).index == tail) {
                            nextArray.set(index, item);
                        } else {
                            queue = null;
                        }
                        if (queue == null) {
                            break;
                        }
                    }
                    return 0;
                }
                continue;
            }
            int capacity = this.capacity;
            // The slot is still held by a slow consumer. Rings under 1024, or more than half full,
            // report full; for example, capacity 1024 with 600 used returns 1. Larger, emptier
            // rings retry.
            if (capacity < 1024 || (tail - head & 0x3fffffff) > capacity >> 1) {
                break;
            }
        }
        return 1;
    }

    /**
     * Sets the closed bit and returns true, or returns true at once if the ring is already closed.
     * Returns false when the ring is frozen and leaves it open.
     */
    public final boolean close() {
        AtomicLongFieldUpdater atomicLongFieldUpdater;
        long state;
        do {
            atomicLongFieldUpdater = STATE_UPDATER;
            state = atomicLongFieldUpdater.get(this);
            if ((state & 0x2000000000000000L) != 0L) {
                return true;
            }
            if ((state & 0x1000000000000000L) != 0L) {
                return false;
            }
        } while (!atomicLongFieldUpdater.compareAndSet(this, state, 0x2000000000000000L | state));
        return true;
    }

    /**
     * Freezes this ring if needed, then returns its successor, building it on the first call.
     * Repeated calls from several threads all get the one published successor.
     */
    public final LockFreeQueue<E> allocateNext() {
        while (true) {
            AtomicLongFieldUpdater atomicLongFieldUpdater = STATE_UPDATER;
            long state = atomicLongFieldUpdater.get(this);
            if ((state & 0x1000000000000000L) == 0L) {
                long frozenState = 0x1000000000000000L | state;
                if (!atomicLongFieldUpdater.compareAndSet(this, state, frozenState)) {
                    continue;
                }
                state = frozenState;
            }
            while (true) {
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = NEXT_UPDATER;
                LockFreeQueue<E> next = (LockFreeQueue<E>) atomicReferenceFieldUpdater.get(this);
                if (next != null) {
                    return next;
                }
                // The successor doubles the capacity and keeps the consumer mode.
                LockFreeQueue<E> newNext = new LockFreeQueue<>(this.capacity * 2, this.singleConsumer);
                int head = (int) (state & 0x3fffffffL);
                int tail = (int) ((state & 0xfffffffc0000000L) >> 30);
                // Copies each position from head to tail into the same logical position in the new
                // ring. Its mask is wider, so position 9 moves from slot 1 of 8 to slot 9 of 16.
                while (true) {
                    int mask = this.mask;
                    int index = head & mask;
                    if (index == (mask & tail)) {
                        break;
                    }
                    Object value = this.array.get(index);
                    if (value == null) {
                        // An empty slot was reserved but not yet written; the placeholder lets its
                        // producer finish the write in the copy.
                        value = new LockFreeQueue.Placeholder(head);
                    }
                    newNext.array.set(newNext.mask & head, value);
                    head++;
                }
                // The copy starts with the same head, tail and closed bit, but without the frozen
                // bit.
                atomicLongFieldUpdater.set(newNext, state & 0xefffffffffffffffL);
                // Only one candidate is published; a thread that loses the race loops back and
                // returns the winner.
                while (!atomicReferenceFieldUpdater.compareAndSet(this, null, newNext) && atomicReferenceFieldUpdater.get(this) == null) {
                }
            }
        }
    }

    /**
     * Returns the head element, null when the ring is empty or the slot is not yet readable, or
     * REMOVED_FROZEN once frozen.
     */
    public final Object removeFirst() {
        while (true) {
            long state = STATE_UPDATER.get(this);
            if ((state & 0x1000000000000000L) != 0L) {
                return REMOVED_FROZEN;
            }
            int head = (int) (state & 0x3fffffffL);
            int mask = this.mask;
            int index = head & mask;
            if (((int) ((state & 0xfffffffc0000000L) >> 30) & mask) == index) {
                return null;
            }
            AtomicReferenceArray array = this.array;
            Object result = array.get(index);
            boolean singleConsumer = this.singleConsumer;
            // A null slot was reserved but not yet written. Several consumers spin until it
            // appears, while a single consumer returns null.
            if (result == null) {
                if (!singleConsumer) {
                    continue;
                }
            } else if (!(result instanceof LockFreeQueue.Placeholder)) {
                head++;
                long newHead = head & 0x3fffffff;
                // The head is advanced first and the slot cleared after, so producers that check
                // for null reuse the slot only after this consumer is done.
                if (STATE_UPDATER.compareAndSet(this, state, state & ~0x3fffffffL | newHead)) {
                    array.set(index, null);
                    return result;
                }
                LockFreeQueue<E> queue = this;
                // With one consumer, a failed CAS is retried on the current ring, following frozen
                // rings to their successors. The element already read is kept and returned.
                if (singleConsumer) {
                    while (true) {
                        long queueState = STATE_UPDATER.get(queue);
                        int queueHead = (int) (queueState & 0x3fffffffL);
                        if ((queueState & 0x1000000000000000L) != 0L) {
                            queue = queue.allocateNext();
                        } else {
                            if (!STATE_UPDATER.compareAndSet(queue, queueState, queueState & ~0x3fffffffL | newHead)) {
                                continue;
                            }
                            queue.array.set(queueHead & queue.mask, null);
                            queue = null;
                        }
                        if (queue == null) {
                            return result;
                        }
                    }
                }
                // With several consumers, another one may have taken this element, so the read
                // starts over.
                continue;
            }
            // Reached for a placeholder, or for a null slot when there is a single consumer.
            return null;
        }
    }
}
