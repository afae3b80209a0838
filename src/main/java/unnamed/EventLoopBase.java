/*
 * Event-loop base whose subclasses supply their thread; delayed resumes are handed to a shared
 * fallback executor.
 */
package unnamed;

public abstract class EventLoopBase extends EventLoopCore {
	public abstract Thread getThread();

	public void scheduleResumeAfterDelay(long timeMillis, EventLoopQueue.DelayedTask task) {
		FallbackExecutor.INSTANCE.schedule(timeMillis, task);
	}
}
