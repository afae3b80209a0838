/*
 * Item contract that adds enabled and visibility flags plus a ScaleSet of details.
 */
package unnamed;

public interface ExpandableItem extends FloatProvider {
    boolean isEnabled();

    boolean isVisible();

    ScaleSet getDetails();
}
