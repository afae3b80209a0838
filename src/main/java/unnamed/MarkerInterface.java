/*
 * Empty interface that only extends MarkerBase and adds no members of its own.
 */
package unnamed;

public interface MarkerInterface extends MarkerBase {
}
