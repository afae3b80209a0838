/*
 * A shared two-argument function reference to SemaphoreConfig's createSegment. invoke reads a
 * segment id from any Number and builds a new SemaphoreSegment from that id, the given segment and
 * a fixed 0.
 */
package unnamed;

public final class CreateSegmentReference extends FunctionReferenceAdapter implements BinaryFunction {
    public static final CreateSegmentReference INSTANCE = new CreateSegmentReference(2, SemaphoreConfig.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public CreateSegmentReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        // longValue truncates non-integer numbers, so 3.9 becomes id 3.
        final long jLongValue = ((Number) obj).longValue();
        final SemaphoreSegment semaphoreSegment = (SemaphoreSegment) obj2;
        final int i = SemaphoreConfig.maxSpinCycles;
        return new SemaphoreSegment(jLongValue, semaphoreSegment, 0);
    }
}
