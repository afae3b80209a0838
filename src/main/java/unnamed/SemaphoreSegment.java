/*
 * One segment of semaphore slots. It holds SemaphoreConfig.segmentSize atomic slots and is chained
 * to the segment passed to its constructor.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends SegmentBase<SemaphoreSegment> {
    public final AtomicReferenceArray slots;

    public SemaphoreSegment(long j, SemaphoreSegment semaphoreSegment, int i) {
        super(j, semaphoreSegment, i);
        this.slots = new AtomicReferenceArray(SemaphoreConfig.segmentSize);
    }

    @Override
    public final int getSize() {
        return SemaphoreConfig.segmentSize;
    }

    @Override
    public final void clearSlot(int i, CoroutineContext coroutineContext) {
        // A cleared slot is overwritten with the shared cancelledMarker rather than null.
        // SegmentBase is then told through onSlotCleaned.
        Symbol symbol = SemaphoreConfig.cancelledMarker;
        this.slots.set(i, symbol);
        onSlotCleaned();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }
}
