/*
 * Combines a coroutine context holder with channel operations over E and adds no members.
 */
package unnamed;

public interface ItemList<E> extends CoroutineContextHolder, ChannelOperations<E> {
}
