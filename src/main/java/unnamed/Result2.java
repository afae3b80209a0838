/*
 * Represents a result as either a plain value or a Failure wrapping a Throwable, with
 * exceptionOrNull telling the two apart.
 */
package unnamed;

import java.io.Serializable;

public final class Result2<T> implements Serializable {
    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public boolean equals(Object obj) {
            // Two failures are equal when their exceptions compare equal through
            // Intrinsics.areEqual, which accepts nulls on either side.
            if (obj instanceof Failure && Intrinsics.areEqual(this.exception, ((Failure) obj).exception)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            Throwable exception = this.exception;
            return exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

    /**
     * Any value that is not a Failure, including null, counts as a success and yields null.
     */
    public static final Throwable exceptionOrNull(Object value) {
        Throwable exception;
        if (value instanceof Failure) {
            exception = ((Failure) value).exception;
        }
        else {
            exception = null;
        }
        return exception;
    }
}
