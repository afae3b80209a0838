/*
 * A read-only list over an enum constants array that uses each constant's ordinal as its index.
 * Membership and index lookups are therefore a bounds check plus one array read rather than a
 * scan. Results are correct only when the array holds the constants in ordinal order; otherwise a
 * present element can be reported missing.
 */
package unnamed;

import java.io.Serializable;

public final class EnumEntryList<T extends Enum<T>> extends BaseList implements Serializable {
   public final T[] constants;

   public EnumEntryList(T[] constants) {
      super(0);
      this.constants = constants;
   }

   @Override
   public final boolean contains(Object element) {
      boolean result;
      // Non-enum elements and out-of-range ordinals give false. An enum of another type with an
      // in-range ordinal fails the identity check; for example, ordinal 1 of a different enum is
      // compared with constants[1] and does not match.
      if (element instanceof Enum) {
         Enum entry = (Enum)element;
         Intrinsics.checkNotNullParameter(entry, "element");
         int ordinal = entry.ordinal();
         Enum found;
         if (ordinal >= 0) {
            T[] constants = this.constants;
            if (ordinal <= constants.length - 1) {
               found = constants[ordinal];
            } else {
               found = null;
            }
         } else {
            found = null;
         }

         result = found != entry ? false : true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final Object get(int index) {
      T[] constants = this.constants;
      int size = constants.length;
      if (index < 0 || index >= size) {
         // Out-of-range indexes throw with both values in the message, for example "index: 5,
         // size: 3".
         throw new IndexOutOfBoundsException(StringHelper.concat("index: ", index, ", size: ", size));
      } else {
         return constants[index];
      }
   }

   @Override
   public final int getSize() {
      return this.constants.length;
   }

   @Override
   public final int indexOf(Object element) {
      int notFound = -1;
      int result;
      if (!(element instanceof Enum)) {
         result = notFound;
      } else {
         Enum entry = (Enum)element;
         Intrinsics.checkNotNullParameter(entry, "element");
         int ordinal = entry.ordinal();
         Enum found;
         if (ordinal >= 0) {
            T[] constants = this.constants;
            if (ordinal <= constants.length - 1) {
               found = constants[ordinal];
            } else {
               found = null;
            }
         } else {
            found = null;
         }

         if (found != entry) {
            result = notFound;
         } else {
            // The ordinal doubles as the index because each constant sits at its own ordinal; an
            // absent or foreign element gives -1.
            result = ordinal;
         }
      }

      return result;
   }

   @Override
   public final int lastIndexOf(Object element) {
      int result;
      if (!(element instanceof Enum)) {
         result = -1;
      } else {
         Enum entry = (Enum)element;
         Intrinsics.checkNotNullParameter(entry, "element");
         // Enum constants are unique, so the last index equals the first and indexOf is reused.
         result = this.indexOf(entry);
      }

      return result;
   }
}
