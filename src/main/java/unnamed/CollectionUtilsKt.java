/*
 * Static collection helpers for membership tests, null filtering, string joining, reversing and
 * copying into lists and sets. The copy helpers all follow one pattern. A Collection is sized
 * first, so an empty input returns the shared empty instance, a single element returns a
 * singleton, and only larger inputs get a new ArrayList or LinkedHashSet. A plain Iterable is
 * first drained through toCollection and then sized the same way. joinToString$default turns a bit
 * mask of defaulted arguments into real values and then calls joinTo.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CollectionUtilsKt extends CollectionUtilsBase {
    /**
     * A Collection answers through its own contains. Any other Iterable is scanned with a counter
     * until an element equal under Intrinsics.areEqual turns up, and -1 means no match.
     */
    public static boolean contains2(Iterable iterable, Object element) {
        int index;
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        if (iterable instanceof Collection) {
            return ((Collection) iterable).contains(element);
        }
        if (iterable instanceof List) {
            index = ((List) iterable).indexOf(element);
        } else {
            Iterator it = iterable.iterator();
            index = 0;
            while (true) {
                if (!it.hasNext()) {
                    index = -1;
                    break;
                }
                Object item = it.next();
                // If the counter passes Integer.MAX_VALUE it wraps to a negative value, and that
                // is raised as an overflow instead of being read as "not found".
                if (index < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                }
                if (Intrinsics.areEqual(element, item)) {
                    break;
                }
                index++;
            }
        }
        if (index < 0) {
            return false;
        }
        return true;
    }

    /**
     * Keeps the non-null elements in their original order. The result is always a new ArrayList,
     * which is empty for an empty or all-null list.
     */
    public static ArrayList filterNotNull(List list) {
        ArrayList destination = new ArrayList();
        Iterator items = list.iterator();
        while (items.hasNext()) {
            Object element = items.next();
            if (element != null) {
                destination.add(element);
            }
        }
        return destination;
    }

    /**
     * Appends the prefix, then each element with the separator before every element except the
     * first, then the postfix.
     */
    public static final void joinTo(Collection collection, StringBuilder buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, CharSequence truncated, ResultFunction resultFunction) {
        boolean isCharSequence;
        buffer.append(prefix);
        int count = 0;
        for (Object element : collection) {
            count++;
            if (count > 1) {
                buffer.append(separator);
            }
            // When a transform is given, it supplies each element's text. Otherwise CharSequences
            // and null are appended as CharSequence, Characters as a char, and anything else
            // through String.valueOf. For example, ["a", 'b', 3] with ", " gives "a, b, 3" between
            // the prefix and postfix.
            if (resultFunction != null) {
                buffer.append((CharSequence) resultFunction.invoke(element));
            } else {
                isCharSequence = true;
                if (element != null) {
                    isCharSequence = element instanceof CharSequence;
                }
                if (isCharSequence) {
                    buffer.append((CharSequence) element);
                } else if (element instanceof Character) {
                    buffer.append(((Character) element).charValue());
                } else {
                    buffer.append((CharSequence) String.valueOf(element));
                }
            }
        }
        buffer.append(postfix);
    }

    /**
     * Bit 1 picks the ", " separator, bit 2 drops the "[" prefix, bit 4 drops the "]" postfix, and
     * bit 0x20 discards the formatter. For example, on [1, 2], mask 1 gives "[1, 2]" and mask 7
     * gives "1, 2".
     */
    public static String joinToString$default(Collection collection, String separatorArg, ElementFormatter formatter, int mask) {
        String separator = (mask & 1) != 0 ? ", " : separatorArg;
        String prefix = (mask & 2) != 0 ? "" : "[";
        String postfix = (mask & 4) == 0 ? "]" : "";
        ElementFormatter transform = (mask & 0x20) != 0 ? null : formatter;
        StringBuilder buffer = new StringBuilder();
        joinTo(collection, buffer, separator, prefix, postfix, "...", transform);
        String sb = buffer.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
        return sb;
    }

    /**
     * Inputs of zero or one element go through toList and return the shared empty list or a
     * singleton. Longer inputs are copied and the copy is reversed, so the argument itself is
     * never reordered.
     */
    public static List reversed(ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<this>");
        List list = arrayList;
        if (list.size() <= 1) {
            return toList(list);
        }
        ArrayList mutableList = toArrayList(list);
        Collections.reverse(mutableList);
        return mutableList;
    }

    /**
     * Adds every element in iteration order. With a LinkedHashSet destination, duplicates keep the
     * position of their first occurrence.
     */
    public static final void toCollection(Iterable iterable, AbstractCollection destination) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            destination.add(it.next());
        }
    }

    public static List toList(Iterable iterable) {
        List list;
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        boolean isCollection = iterable instanceof Collection;
        EmptyList emptyList2 = EmptyList.INSTANCE;
        if (isCollection) {
            Collection collection = (Collection) iterable;
            int size = collection.size();
            if (size != 0) {
                if (size != 1) {
                    return toArrayList(collection);
                }
                // For a List, the single element is read by index instead of through an iterator.
                return SessionHolder.singletonList(iterable instanceof List ? ((List) iterable).get(0) : iterable.iterator().next());
            }
            return emptyList2;
        }
        // isCollection is false on this path, so the non-Collection input is always drained into a new
        // ArrayList.
        if (isCollection) {
            list = toArrayList((Collection) iterable);
        } else {
            ArrayList destination = new ArrayList();
            toCollection(iterable, destination);
            list = destination;
        }
        // After draining, the size decides between the shared empty list, a singleton and the
        // filled list itself.
        int size2 = list.size();
        if (size2 != 0) {
            if (size2 != 1) {
                return list;
            }
            return SessionHolder.singletonList(list.get(0));
        }
        return emptyList2;
    }

    /**
     * Copies the elements into a new ArrayList, so later changes to the source do not affect the
     * result.
     */
    public static ArrayList toArrayList(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "<this>");
        return new ArrayList(collection);
    }

    public static Set toSet(Iterable iterable) {
        Intrinsics.checkNotNullParameter(iterable, "<this>");
        EmptySet emptySet2 = EmptySet.INSTANCE;
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            int size = collection.size();
            if (size != 0) {
                if (size != 1) {
                    // The set is presized from the element count. Duplicates collapse, so the
                    // result can be smaller than the input: [1, 1, 2] gives {1, 2}.
                    LinkedHashSet destination2 = new LinkedHashSet(CollectionUtils.mapCapacity(collection.size()));
                    toCollection(iterable, destination2);
                    return destination2;
                }
                Set singleton = Collections.singleton(iterable instanceof List ? ((List) iterable).get(0) : iterable.iterator().next());
                Intrinsics.checkNotNullExpressionValue(singleton, "singleton(element)");
                return singleton;
            }
            return emptySet2;
        }
        // When the size is unknown, elements are gathered first, and a result with one element is
        // swapped for an immutable singleton.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        toCollection(iterable, linkedHashSet);
        int size2 = linkedHashSet.size();
        if (size2 != 0) {
            if (size2 != 1) {
                return linkedHashSet;
            }
            Set destination = Collections.singleton(linkedHashSet.iterator().next());
            Intrinsics.checkNotNullExpressionValue(destination, "singleton(element)");
            return destination;
        }
        return emptySet2;
    }
}
