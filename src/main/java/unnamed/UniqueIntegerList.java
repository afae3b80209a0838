package unnamed;

import java.util.LinkedList;

/**
 * Linked list of Integers that rejects duplicates: add goes through addUnique, which returns false
 * rather than insert a value already present. Lookups and removal report "not found" for
 * non-Integer arguments instead of comparing them.
 */
public final class UniqueIntegerList extends LinkedList {
    /**
     * Adding 5 twice leaves a single 5, and the second call returns false.
     */
    public final boolean addUnique(int index) {
        if (contains(index)) {
            return false;
        }
        return super.add(Integer.valueOf(index));
    }

    /**
     * Any Number passed in is narrowed to an int first, so 5L is stored as Integer 5.
     */
    @Override
    public final boolean add(Object obj) {
        return addUnique(((Number) obj).intValue());
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Integer)) {
            return false;
        }
        return super.contains((Integer) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Integer)) {
            return -1;
        }
        return super.indexOf((Integer) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Integer)) {
            return -1;
        }
        return super.lastIndexOf((Integer) obj);
    }

    @Override
    public final boolean remove(Object obj) {
        // null still reaches the list's own remove; any other non-Integer returns false.
        if (obj == null ? false : !(obj instanceof Integer)) {
            return false;
        }
        return super.remove((Integer) obj);
    }
}
