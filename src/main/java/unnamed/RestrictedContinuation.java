/*
 * Marks continuations that may only run without context: the constructor accepts a null completion
 * or one whose context is EmptyContext.INSTANCE, and getContext always reports
 * EmptyContext.INSTANCE.
 */
package unnamed;

public abstract class RestrictedContinuation extends BaseContinuation {
   public RestrictedContinuation(Continuation3<Object> completion) {
      super(completion);
      boolean isEmptyContext = true;
      boolean hasCompletion;
      if (completion != null) {
         hasCompletion = true;
      } else {
         hasCompletion = false;
      }

      if (hasCompletion) {
         // Comparison is by identity, so only the EmptyContext.INSTANCE singleton passes, and any
         // other context throws IllegalArgumentException.
         if (completion.getContext() != EmptyContext.INSTANCE) {
            isEmptyContext = false;
         }

         if (isEmptyContext) {
            return;
         }

         throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
      }
   }

   @Override
   public CoroutineContext getContext() {
      return EmptyContext.INSTANCE;
   }
}
