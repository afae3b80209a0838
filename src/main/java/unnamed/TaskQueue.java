/*
 * A ring buffer of 128 slots holds Tasks: a producer appends at producerIndex, consumers take from
 * consumerIndex, and pollLastIf can take a task from a chosen slot. Both indexes only ever grow,
 * and a slot is always indexOf & 127. The buffer keeps a count of tasks whose mode reports 1,
 * called blocking tasks, which goes up on insert and down on removal. A slot emptied by pollLastIf
 * stays null until pollFirst moves past it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class TaskQueue {
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater;
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater;
    public static final AtomicReferenceFieldUpdater<TaskQueue, Object> lastScheduledTaskUpdater;
    public static final AtomicIntegerFieldUpdater producerIndexUpdater;
    /**
     * Only 127 of the 128 slots are ever filled at once, because addLast stops when producerIndex
     * - consumerIndex reaches 127.
     */
    public final AtomicReferenceArray<Task> buffer = new AtomicReferenceArray<>(128);
    private volatile int blockingTasksInBuffer;
    private volatile int consumerIndex;
    private volatile Object lastScheduledTask;
    private volatile int producerIndex;

    static {
        AtomicReferenceFieldUpdater<TaskQueue, Object> newUpdater = AtomicReferenceFieldUpdater.newUpdater(TaskQueue.class, Object.class, "lastScheduledTask");
        lastScheduledTaskUpdater = newUpdater;
        AtomicIntegerFieldUpdater<TaskQueue> newUpdater2 = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "producerIndex");
        producerIndexUpdater = newUpdater2;
        AtomicIntegerFieldUpdater<TaskQueue> newUpdater3 = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "consumerIndex");
        consumerIndexUpdater = newUpdater3;
        AtomicIntegerFieldUpdater<TaskQueue> newUpdater4 = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "blockingTasksInBuffer");
        blockingTasksInBufferUpdater = newUpdater4;
    }

    /**
     * Reads producerIndex and then bumps it without a compare-and-set, so only one thread may call
     * addLast at a time. Returns null once the task is stored.
     */
    public final Task addLast(Task task) {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = producerIndexUpdater;
        // Buffer is full: hand the task back to the caller
        if (atomicIntegerFieldUpdater.get(this) - consumerIndexUpdater.get(this) == 127) {
            return task;
        }
        // The blocking count is raised before the task is visible, so readers may briefly see a
        // count higher than the number of stored blocking tasks, but never lower.
        if (task.mode.getTaskMode() == 1) {
            blockingTasksInBufferUpdater.incrementAndGet(this);
        }
        int i = atomicIntegerFieldUpdater.get(this) & 127;
        // Wait until a consumer has cleared the slot
        while (this.buffer.get(i) != null) {
            Thread.yield();
        }
        this.buffer.lazySet(i, task);
        // The index is advanced only after the slot is written, so pollFirst never claims an index
        // whose slot has not been written.
        atomicIntegerFieldUpdater.incrementAndGet(this);
        return null;
    }

    /**
     * Takes the task at slot i & 127 only when its blocking mode equals z. It retries the
     * compare-and-set while the slot still holds the same task, and gives up with null once
     * another thread has taken or replaced it.
     */
    public final Task pollLastIf(int i, boolean z) {
        int i2 = i & 127;
        AtomicReferenceArray<Task> atomicReferenceArray = this.buffer;
        Task task = atomicReferenceArray.get(i2);
        if (task != null && (task.mode.getTaskMode() == 1) == z) {
            while (!atomicReferenceArray.compareAndSet(i2, task, null)) {
                if (atomicReferenceArray.get(i2) != task) {
                    return null;
                }
            }
            if (z) {
                blockingTasksInBufferUpdater.decrementAndGet(this);
            }
            return task;
        }
        return null;
    }

    public final Task pollFirst() {
        while (true) {
            AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = consumerIndexUpdater;
            int i = atomicIntegerFieldUpdater.get(this);
            // A gap of zero means every written index has already been claimed.
            if (i - producerIndexUpdater.get(this) == 0) {
                return null;
            }
            int i2 = i & 127;
            // Claiming the index by compare-and-set lets many consumers race safely. A null slot
            // means pollLastIf already took that task, so the loop moves on to the next index.
            if (atomicIntegerFieldUpdater.compareAndSet(this, i, i + 1)) {
                Task andSet = this.buffer.getAndSet(i2, null);
                if (andSet != null) {
                    if (andSet.mode.getTaskMode() == 1) {
                        blockingTasksInBufferUpdater.decrementAndGet(this);
                    }
                    return andSet;
                }
            }
        }
    }
}
