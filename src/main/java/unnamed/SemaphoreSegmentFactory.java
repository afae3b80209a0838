/*
 * A shared function object of arity 2 that builds a new SemaphoreSegment from a long index and a
 * previous segment. SEGMENT_CREATOR is the single instance.
 */
package unnamed;

public final class SemaphoreSegmentFactory extends FunctionReferenceBase implements BinaryFunction {
  public static final SemaphoreSegmentFactory SEGMENT_CREATOR = new SemaphoreSegmentFactory(2,
          SemaphoreConfig.class,
          "createSegment",
          "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
          1);

  @Override
  public final Object invoke(Object p1, Object p2) {
    // p1 must be a Number and p2 a SemaphoreSegment, otherwise the casts throw ClassCastException.
    long ix = ((Number)p1).longValue();
    SemaphoreSegment seg = (SemaphoreSegment)p2;
    int maxSpinCycles = SemaphoreConfig.maxSpinCycles;
    // The third constructor argument is always 0 here.
    SemaphoreSegment segment = new SemaphoreSegment(ix, seg, 0);
    return segment;
  }

  public SemaphoreSegmentFactory(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }
}
