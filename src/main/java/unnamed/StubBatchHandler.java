/*
 * Implements OnItemChangeListener for channel segments; its one method never uses the type
 * parameter E.
 */
package unnamed;

public final class StubBatchHandler<E> implements OnItemChangeListener {
    @Override
    public final void onItemChanged(ChannelSegment<?> segment, int index) {
        throw null;
    }
}
