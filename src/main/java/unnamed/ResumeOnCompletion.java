/*
 * When the job completes, reads the job's final state and resumes the stored continuation: with a
 * failure built from the cause if the state is an ExceptionHolder, otherwise with a result built
 * from the state. invoke forwards the generic callback argument to handleCompletion.
 */
package unnamed;

public final class ResumeOnCompletion<T> extends JobChildHandle {
    public final AbstractSendOperation.CancellableContinuation continuation;

    public ResumeOnCompletion(AbstractSendOperation.CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override // unnamed.JobChildHandle
    public final void handleCompletion(Throwable cause) {
        // The cause argument is not used; success or failure is decided only from the job's
        // current state.
        Object state = getJob().getState();
        boolean failed = state instanceof ExceptionHolder;
        Continuation2 continuation = this.continuation;
        if (failed) {
            Throwable failure = ((ExceptionHolder) state).cause;
            continuation.resumeWith(InstallReferrerMapper.toFailure(failure));
        } else {
            continuation.resumeWith(ApiConfig.resultOf(state));
        }
    }

    @Override
    public final Object invoke(Object obj) {
        handleCompletion((Throwable) obj);
        return Unit.INSTANCE;
    }
}
