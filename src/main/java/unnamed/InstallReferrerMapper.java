// Small checks shared by coroutine steps, image-pipeline keys and JSON readers: result failure rethrow, argument null checks, failure results, JSON type mismatch and parallelism checks.
package unnamed;

public final class InstallReferrerMapper {
    private InstallReferrerMapper() {
    }

    /** Rethrows the exception of a failed coroutine Result; any other value passes. */
    public static void throwIfFailure(Object result) {
        if (result instanceof kotlin.Result.Failure) {
            InstallReferrerMapper.<RuntimeException>rethrow(((kotlin.Result.Failure) result).exception);
        }
    }

    /** Throws the exception as it is (checked or not). */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void rethrow(Throwable exception) throws E {
        throw (E) exception;
    }

    /** Throws NullPointerException(message) when value is null. */
    public static <T> T checkNotNullMessage(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** The Result value that stands for a failure with the given cause. */
    public static Object toFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** Always throws: the JSON value under name is missing or not of the required type. */
    public static void throwTypeMismatch(String name, String requiredType, Object actual) throws JsonException {
        if (actual == null) {
            throw new JsonException("Value at " + name + " is null.");
        }
        throw new JsonException("Value " + actual + " at " + name + " of type " + actual.getClass().getName()
                + " cannot be converted to " + requiredType);
    }

    /** A dispatcher's parallelism limit must be at least 1. */
    public static void checkPositiveParallelism(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }
}
