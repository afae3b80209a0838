/*
 * Names a kind of Job without adding any members of its own.
 */
package unnamed;

public interface GestureHandler extends Job {
}
