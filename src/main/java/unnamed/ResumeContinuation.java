/*
 * Runs a coroutine whose completion resumes a caller's Continuation2. v resumes the caller through
 * its interceptor as a cancellable dispatch, and w resumes it directly with resumeWith. Both first
 * pass the state through SessionHolder.recoverResult. getCallerFrame exposes the delegate only
 * when it is itself a stack frame.
 */
package unnamed;

public class ResumeContinuation<T extends Object> extends AbstractCoroutine<T> implements CoroutineStackFrame {
   public final Continuation2<T> delegate;

   public ResumeContinuation(Continuation2 delegate, CoroutineContext context) {
      super(context, true);
      this.delegate = delegate;
   }

   @Override
   public final boolean O() {
      return true;
   }

   @Override
   public final CoroutineStackFrame getCallerFrame() {
      Object frame;
      if (this.delegate instanceof CoroutineStackFrame) {
         frame = this.delegate;
      } else {
         frame = null;
      }

      return (CoroutineStackFrame) frame;
   }

   @Override
   public void v(Object state) {
      DispatchHelper.resumeCancellableWith(UtilsKt.intercepted(this.delegate), SessionHolder.recoverResult(state));
   }

   @Override
   public void w(Object state) {
      this.delegate.resumeWith(SessionHolder.recoverResult(state));
   }
}
