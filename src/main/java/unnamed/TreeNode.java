/*
 * Contract for a node that holds Request3 children, with plain and try-style adding and removing,
 * a membership check, and leaf and root queries.
 */
package unnamed;

public interface TreeNode {
    void attach(Request3 child);

    boolean containsChild(Request3 child);

    void detach(Request3 child);

    TreeNode getRoot();

    boolean isLeaf();

    boolean tryInsert(Request3 child);

    boolean tryRemove(Request3 child);
}
