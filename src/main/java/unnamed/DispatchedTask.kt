/*
 * Runs a dispatched continuation: run takes the stored state and decides whether it is a success,
 * a failure or overtaken by a cancelled job. It then resumes the continuation once with that
 * result. The continuation's thread context elements are installed around the resume and restored
 * after it. Any exception escaping this machinery is wrapped and sent to the coroutine exception
 * handler through handleFatalException.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Task that resumes a dispatched continuation with the state returned by [takeState].
 * [resumeMode] decides whether a cancelled job resumes the continuation with its
 * cancellation exception.
 */
abstract class DispatchedTask<in T> constructor(
    @JvmField var resumeMode: Int
) : SchedulerTask() {
    abstract fun getDelegate(): Continuation<T>

    /**
     * Called when this task was cancelled while it was being dispatched.
     */
    open fun onCancellation(cause: Any?, exception: CancellationException?) {}

    /**
     * Returns the state to resume the continuation with.
     */
    abstract fun takeState(): Any?

    /**
     * Returns the exceptional result of the state or `null` if it was successful.
     */
    open fun getExceptionalResult(state: Any?): Throwable? = (state as? ExceptionHolder)?.cause

    /**
     * Returns the successful result of the state.
     */
    open fun <T> getSuccessfulResult(state: Any?): T = state as T

    /**
     * Does nothing when both are null. When both are set, the second is added as suppressed to the
     * first, so one CoroutinesInternalError carries both to the delegate context's handler.
     */
    fun handleFatalException(
        exception: Throwable?,
        finallyException: Throwable?
    ) {
        if (exception === null && finallyException === null) return
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!
        )
        handleCoroutineException(this.getDelegate().context, reason)
    }

    final override fun run() {
        val taskContext = this.taskContext
        try {
            val delegate = getDelegate() as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val countOrElement = delegate.value
            val context0 = continuation.context
            // Installs this continuation's thread context elements and returns what to restore;
            // NO_THREAD_ELEMENTS means nothing was installed, so no tracking context is built.
            val continuationContext = updateThreadContext(context0, countOrElement)
            val jobContext = if (continuationContext !== NO_THREAD_ELEMENTS) {
                newCoroutineContext(continuation, context0, continuationContext)
            } else null
            try {
                val context = continuation.context
                val state = takeState()
                val exception = getExceptionalResult(state)
                // The job is only checked for a successful state in modes 1 and 2
                val job = if (exception == null && (resumeMode == 1 || resumeMode == 2))
                    context[Job] else null
                // Cancellation is checked first, so a cancelled job overrides a success value; a
                // failed state never reaches that branch and keeps its own exception.
                when {
                    // Job was cancelled -- resume with its cancellation exception
                    job != null && !job.isActive -> {
                        val cancellationException = job.getCancellationException()
                        // onCancellation receives the unused state before the continuation resumes
                        // with the job's cancellation exception.
                        onCancellation(state, cancellationException)
                        continuation.resumeWith(Result.failure(cancellationException))
                    }
                    // Failed state -- resume with the corresponding exception
                    exception != null -> continuation.resumeWith(Result.failure(exception))
                    // Success -- resume with the success value
                    else -> continuation.resume(getSuccessfulResult(state))
                }
            } finally {
                // Restore the thread context
                if (jobContext == null || jobContext.isNotAvailable) {
                    // Restored here when there is no tracking context or it reports itself not
                    // available.
                    restoreThreadContext(context0, continuationContext)
                }
            }
        } catch (e: Throwable) {
            // The post-task step's failure is passed as the second exception, so both go into one
            // report; the return stops a second report.
            val afterTaskResult = runCatching { taskContext.javaClass }
            handleFatalException(e, afterTaskResult.exceptionOrNull())
            return
        }
        val afterTaskResult = runCatching { taskContext.javaClass }
        // On a normal run this reports only if the post-task step threw; otherwise
        // handleFatalException returns at once.
        handleFatalException(null, afterTaskResult.exceptionOrNull())
    }
}
