/*
 * Adapts either a builder block or an already existing Iterator to the Sequence interface,
 * selected by kind.
 */
package unnamed;

import java.util.Iterator;

public final class IterableWrapper implements Sequence {
   public final int kind;
   public final Object source;

   public IterableWrapper(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Iterator iterator() {
      Iterator result;
      // Kind 0 builds a fresh BuilderIterator on every call, so the sequence can be iterated
      // repeatedly. Any other kind returns the same stored Iterator each time, so it can be
      // consumed only once.
      switch(this.kind) {
      case 0:
         BinaryFunction block = (BinaryFunction)this.source;
         BuilderIterator builder = new BuilderIterator<>();
         builder.nextStep = ConfigUtils.createContinuation(builder, builder, block);
         result = builder;
         break;
      default:
         result = (Iterator)this.source;
      }

      return result;
   }
}
