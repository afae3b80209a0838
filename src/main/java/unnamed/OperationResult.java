/*
 * Wraps a result value, where a FailedResult or its ClosedResult subclass marks an unsuccessful
 * outcome instead of a real value; equality and hashing follow the wrapped value.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class OperationResult<T> {
    /**
     * Shared failure marker; FailedResult keeps identity equality, so only this same instance
     * equals it, while ClosedResult instances are equal when their causes are.
     */
    public static final FailedResult FAILED_RESULT = new FailedResult();
    public final Object value;

    public static final class ClosedResult extends FailedResult {
        public final Throwable cause;

        public ClosedResult(Throwable cause) {
            this.cause = cause;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // instanceof check also ensures that other is not null
            return other instanceof ClosedResult && Objects.equals(cause, ((ClosedResult)other).cause);
        }

        @Override
        public int hashCode() {
            return cause != null ? cause.hashCode() : 0;
        }

        @NonNull
        @Override
        public String toString() {
            return "Closed(" + this.cause + ')';
        }
    }

    public static class FailedResult {
        @NonNull
        @Override
        public String toString() {
            return "Failed";
        }
    }

    public OperationResult(@Nullable Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof OperationResult)) {
            return false;
        }
        return Objects.equals(this.value, ((OperationResult)other).value);
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0, which agrees with equals treating two null values as equal.
        int hash = this.value == null ? 0 : this.value.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        String text;
        // Only a ClosedResult prints bare. A plain FailedResult is still wrapped, so new
        // OperationResult(FAILED_RESULT) prints Value(Failed), and a null value prints
        // Value(null).
        if (this.value instanceof ClosedResult) {
            text = this.value.toString();
        } else {
            text = "Value(" + this.value + ')';
        }

        return text;
    }
}
