/*
 * Mutable layout bookkeeping: every int starts at zero, offsets starts null, and each instance
 * owns its own empty children list.
 */
package unnamed;

import java.util.ArrayList;

public final class LayoutState {
    public LayoutNode parent;
    public boolean wrapped;
    public int width = 0;
    public int height = 0;
    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int[] offsets = null;
    public int start = 0;
    public int end = 0;
    public final ArrayList children = new ArrayList();
}
