// How a data set picks an entry when no entry sits exactly at the searched x value.
package unnamed;

public final class EntrySearch {
    public enum Mode { UP, DOWN, CLOSEST }

    private EntrySearch() {
    }
}
