/*
 * Plain mutable paging counters, all zero until a caller sets them.
 */
package unnamed;

public final class PagingState extends SizePair {
    public int loadedCount = 0;
    public int totalCount = 0;
    public int pageIndex = 0;
    public int pageSize = 0;
}
