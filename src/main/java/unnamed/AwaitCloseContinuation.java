/*
 * Keeps the suspended state of awaitClose between resumptions; invokeSuspend stores the result and
 * calls awaitClose again with this frame.
 */
package unnamed;

@DebugMetadata(
   c = "kotlinx.coroutines.channels.ProduceKt",
   f = "Produce.kt",
   l = {153},
   m = "awaitClose"
)
public final class AwaitCloseContinuation extends CoroutineFrame {
   public int label;
   public Object result;
   public BaseLambda producerScope;
   public ItemList channel;

   public AwaitCloseContinuation() {
      super(null);
      throw null;
   }

   public AwaitCloseContinuation(Continuation3 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label is how awaitClose tells a resumed frame apart from a fresh
      // call.
      this.label |= Integer.MIN_VALUE;
      return AwaitCloseKt.awaitClose(null, null, this);
   }
}
