/*
 * Builds copies of itself that keep this.d but take a new context, capacity and overflow setting.
 */
package unnamed;

public final class ListFactory<T> extends qf<T, T> {
  @Override
  public final nf<T> d(fk context, int capacity, jc overflow) {
    return new ListFactory<>(this.d, context, capacity, overflow);
  }

  public ListFactory(yx flow, fk context, int capacity, jc overflow) {
    super(flow, context, capacity, overflow);
  }
}
