/*
 * Finds the earliest position at or after a start index where any of the captured strings occurs.
 * It returns a Pair of that position and the matched string's length, or null when nothing
 * matches. A one-element list is delegated to StringUtils.indexOf. Otherwise every position is
 * tried in order against every candidate, with a String-specific region test when the text is a
 * String and a generic one for other CharSequences.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class IndexOfAnyFunction extends BaseLambda implements BinaryFunction {
   public final List<String> $strings;

   public IndexOfAnyFunction(List list) {
      super(2);
      this.$strings = list;
   }

   @Override
   public final Object invoke(Object receiver, Object startIndexValue) {
      CharSequence text = (CharSequence)receiver;
      int startIndex = ((Number)startIndexValue).intValue();
      Intrinsics.checkNotNullParameter(text, "$this$$receiver");
      List<String> strings = this.$strings;
      Pair match;
      search: {
         // The size checks inside repeat the single-element rule and cannot fail here, because
         // size is already known to be 1.
         if (strings.size() == 1) {
            int size = strings.size();
            if (size == 0) {
               throw new NoSuchElementException("List is empty.");
            }

            if (size != 1) {
               throw new IllegalArgumentException("List has more than one element.");
            }

            String single = strings.get(0);
            // A non-negative index keeps that index with the single string; a negative result
            // means no occurrence and yields null.
            int index = StringUtils.indexOf(text, single, startIndex, 4);
            if (index >= 0) {
               Integer position = index;
               match = new Pair<>(position, single);
            } else {
               match = null;
            }
         } else {
            // negative start indexes are clamped to zero
            startIndex = startIndex < 0 ? 0 : startIndex;
            // Positions run from startIndex up to text.length() inclusive, so an empty candidate
            // can still match at the very end of the text.
            IndexProgression range = new IndexRange(startIndex, text.length(), 1);
            boolean isString = text instanceof String;
            int last = range.last;
            if (isString) {
               if (startIndex <= last) {
                  // At each position the candidates are tried in list order and the first match
                  // wins, so earlier entries take priority over later ones at the same position.
                  // Example: text "abcd", strings ["bc", "b"], start 0. Position 0 matches
                  // neither, and position 1 matches "bc", giving (1, 2).
                  while(true) {
                     Iterator<String> iterator = strings.iterator();
                     Object candidate;
                     String value;
                     do {
                        if (!iterator.hasNext()) {
                           candidate = null;
                           break;
                        }

                        candidate = iterator.next();
                        value = (String)candidate;
                     } while(!StringUtils.regionMatches(value, 0, false, (String)text, startIndex, value.length()));

                     String found = (String)candidate;
                     if (found != null) {
                        Integer position = startIndex;
                        match = new Pair<>(position, found);
                        break search;
                     }

                     // The loop stops after testing last, so the increment never moves past the
                     // end of the range.
                     if (startIndex == last) {
                        break;
                     }

                     ++startIndex;
                  }
                  match = null;
               } else {
                  match = null;
               }
            } else if (startIndex <= last) {
               while(true) {
                  Iterator<String> iterator = strings.iterator();
                  Object candidate;
                  String value;
                  do {
                     if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                     }

                     candidate = iterator.next();
                     value = (String)candidate;
                  } while(!StringUtils.regionMatchesImpl(value, text, startIndex, value.length(), false));

                  String found = (String)candidate;
                  if (found != null) {
                     Integer position = startIndex;
                     match = new Pair<>(position, found);
                     break search;
                  }

                  if (startIndex == last) {
                     break;
                  }

                  ++startIndex;
               }
               match = null;
            } else {
               match = null;
            }
         }
      }

      // The matched string is replaced by its length, so the caller receives the start and span of
      // the occurrence.
      if (match != null) {
         Object first = match.first;
         Integer length = ((String)match.second).length();
         return new Pair<>(first, length);
      }

      return null;
   }
}
