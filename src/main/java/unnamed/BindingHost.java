/*
 * Joins three interfaces and adds an accessor for the host's binding.
 */
package unnamed;

public interface BindingHost extends ModelProvider, ExpandableItem, FloatProvider {
    mh getBinding();
}
