// A chart x axis as the combined chart builds it anew.
package unnamed;

public final class dy0 extends XAxis {
}
