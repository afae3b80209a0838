/*
 * Stores one fixed-size segment of channel cells, and each cell uses two adjacent slots of an
 * AtomicReferenceArray. The odd slot 2i+1 holds the cell state, which getCell, setCell and casCell
 * use, and setCellLazy clears the even slot 2i. onCancellation moves a cell whose waiter was
 * cancelled into an interrupted state. tryCleanup then lets the owning CoroutineJob's buffer
 * expansion settle before onCellCleaned runs.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChannelSegment<E> extends SegmentBase<ChannelSegment<E>> {

    public final CoroutineJob<E> queue;

    public final AtomicReferenceArray cells;

    public ChannelSegment(long id, ChannelSegment<E> prev, CoroutineJob<E> queue, int pointers) {
        super(id, prev, pointers);
        this.queue = queue;
        cells = new AtomicReferenceArray(ChannelStates.SEGMENT_SIZE * 2);
    }

    @Override
    public final int getSegmentSize() {
        return ChannelStates.SEGMENT_SIZE;
    }

    @Override
    public final void onCancellation(int index, CoroutineContext context) {
        boolean isSender = false;
        int mask = getSegmentSize();
        // Indexes from the segment size upward belong to a sender, and subtracting the size gives
        // the cell; with size N, index N+3 is sender cell 3.
        if (index >= mask) {
            isSender = true;
        }
        if (isSender) {
            index -= mask;
        }
        mask = index;
        cells.get(mask * 2);
        while (true) {
            Object state = getCell(mask);
            // A cell that still holds a waiter is swapped to the interrupted state for its side.
            // If another thread changed the cell first, the loop reads it again.
            if ((state instanceof OnItemChangeListener) || (state instanceof WaiterWrapper)) {
                if (!casCell(mask, state, isSender ? ChannelStates.INTERRUPTED_SEND : ChannelStates.INTERRUPTED_RECEIVE)) {
                    continue;
                } else {
                    setCellLazy(mask, null);
                    // Receivers go through the buffer-expansion wait in tryCleanup; senders pass
                    // false and reach onCellCleaned directly.
                    tryCleanup(mask, isSender ^ true);
                    if (isSender) {
                        Intrinsics.checkNotNull(queue);
                    }
                    return;
                }
            } else if (state == ChannelStates.INTERRUPTED_SEND || state == ChannelStates.INTERRUPTED_RECEIVE) {
                // Another path has already interrupted the cell, so only the paired slot is
                // cleared and no second cleanup runs.
                setCellLazy(mask, null);
                if (isSender) {
                    CoroutineJob coroutineJob = queue;
                    Intrinsics.checkNotNull(coroutineJob);
                }
                return;
            } else if (state == ChannelStates.RESUMING_BY_EXPAND_BUFFER || state == ChannelStates.RESUMING_BY_RECEIVE) {
                // A resumption is under way, so the loop spins until it reaches a final state.
                continue;
            } else if (state == ChannelStates.DONE_RECEIVE || state == ChannelStates.BUFFERED || state == ChannelStates.CHANNEL_CLOSED) {
                // Finished, buffered or closed cells need no cancellation work.
                return;
            } else {
                throw new IllegalStateException(("unexpected state: " + state).toString());
            }
        }
    }

    /**
     * Repeats the compare-and-set while the slot still holds expected, compared by identity, so
     * false means a different value was seen there.
     */
    public final boolean casCell(int index, Object expected, Object update) {
        int i = index * 2 | 1;
        AtomicReferenceArray atomicReferenceArray;
        do {
            atomicReferenceArray = this.cells;
            if (atomicReferenceArray.compareAndSet(i, expected, update)) {
                return true;
            }
        } while (atomicReferenceArray.get(i) == expected);
        return false;
    }

    public final Object getCell(int index) {
        return this.cells.get((index * 2) | 1);
    }

    public final void setCell(int index, Object value) {
        cells.set((index * 2) | 1, value);
    }

    public final void setCellLazy(int index, Object value) {
        // Unlike the other accessors, writes the even slot, and uses lazySet, an ordered store
        // without a full barrier.
        cells.lazySet((index * 2), value);
    }

    public final void tryCleanup(int index, boolean isReceiver) {
        if (isReceiver) {
            CoroutineJob<E> coroutineJob = this.queue;
            Intrinsics.checkNotNull(coroutineJob);
            long segmentSize = ChannelStates.SEGMENT_SIZE;
            // Position of the cell across all segments; for example, cell 3 of segment 2 is twice
            // the segment size plus 3.
            long globalIndex = this.id * segmentSize + index;
            // low 62 bits: completed counter, bit 62: pause flag
            AtomicLongFieldUpdater expandState = CoroutineJob.EXPAND_BUFFER_STATE;
            AtomicLongFieldUpdater bufferEnd = CoroutineJob.BUFFER_END;
            if (!coroutineJob.skipsBufferExpansion()) {
                // Spins until the buffer end has moved past this cell.
                while (bufferEnd.get(coroutineJob) <= globalIndex) {}
                int iterations = ChannelStates.EXPAND_BUFFER_WAIT_ITERATIONS;
                int attempt = 0;
                while (true) {
                    // Once the allowed wait iterations run out, sets the pause bit and keeps
                    // waiting for the counters to match before clearing the bit again.
                    if (attempt >= iterations) {
                        long state;
                        do {
                            state = expandState.get(coroutineJob);
                        } while (!expandState.compareAndSet(coroutineJob, state, (state & 0x3fffffffffffffffL) + 4611686018427387904L));
                        while (true) {
                            long cur = bufferEnd.get(coroutineJob);
                            AtomicLongFieldUpdater stateUpdater = CoroutineJob.EXPAND_BUFFER_STATE;
                            long current = stateUpdater.get(coroutineJob);
                            long completed = current & 0x3fffffffffffffffL;
                            boolean paused = (current & 0x4000000000000000L) != 0L;
                            // The buffer end is read twice so that a change between the reads is
                            // not taken for a match.
                            if (cur == completed && cur == bufferEnd.get(coroutineJob)) {
                                long last;
                                do {
                                    last = stateUpdater.get(coroutineJob);
                                } while (!stateUpdater.compareAndSet(coroutineJob, last, last & 0x3fffffffffffffffL));
                                break;
                            }
                            if (!paused) {
                                // Sets the pause bit again if it was cleared in the meantime; a
                                // failed compare-and-set just loops.
                                stateUpdater.compareAndSet(coroutineJob, current, 4611686018427387904L + completed);
                            }
                        }
                        break;
                    }
                    long cur = bufferEnd.get(coroutineJob);
                    // Within the allowed iterations, stops as soon as the completed count equals
                    // the buffer end.
                    if (cur == (0x3fffffffffffffffL & expandState.get(coroutineJob)) && cur == bufferEnd.get(coroutineJob)) {
                        break;
                    }
                    attempt++;
                }
            }
        }
        // Runs for senders and receivers alike, after any waiting.
        onCellCleaned();
    }
}
