/*
 * Holds one Thread, fixed at construction, and returns it from getThread.
 */
package unnamed;

public final class ThreadElement extends ExamModel {

    public final Thread thread;

    public ThreadElement(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
