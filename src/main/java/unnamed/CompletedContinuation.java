/*
 * Immutable value holding a result with optional cancellation handlers, an idempotentResume value
 * and a cancellation cause. copy and the flags constructor build new instances and use bit masks
 * to decide which fields are kept or left null. equals, hashCode and toString cover all five
 * fields.
 */
package unnamed;

import kotlin.Unit;

public final class CompletedContinuation
{
	public final Object result;
	public final ThrowableCallback cancelHandler;
	public final ResultFunction<Throwable, Unit> onCancellation;
	public final Object idempotentResume;
	public final Throwable cancelCause;
	
	public CompletedContinuation(Object result, ThrowableCallback cancelHandler, ResultFunction<? super Throwable, Unit> onCancellation, Object idempotentResume, Throwable cancelCause)
    {
        super();
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = (ResultFunction<Throwable, Unit>)onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }
	
	public static CompletedContinuation copy(CompletedContinuation completedContinuation, ThrowableCallback cancelHandler, Throwable cancelCause, int flags)
    {
        // Bit 2 keeps the old cancelHandler and bit 0x10 keeps the old cancelCause in place of the
        // arguments; result, onCancellation and idempotentResume are always carried over. With
        // flags 2, only cancelCause comes from the argument.
        if ((flags & 2) != 0) cancelHandler = completedContinuation.cancelHandler;
		return new CompletedContinuation(completedContinuation.result, cancelHandler, completedContinuation.onCancellation, completedContinuation.idempotentResume, ((flags & 0x10) == 0) ? cancelCause : completedContinuation.cancelCause);
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other) return true;
        if (!(other instanceof CompletedContinuation)) return false;
        CompletedContinuation that = (CompletedContinuation) other;
        if (!Intrinsics.areEqual(this.result, that.result)) return false;
        if (!Intrinsics.areEqual(this.cancelHandler, that.cancelHandler)) return false;
        if (!Intrinsics.areEqual(this.onCancellation, that.onCancellation)) return false;
        if (!Intrinsics.areEqual(this.idempotentResume, that.idempotentResume)) return false;
        if (!Intrinsics.areEqual(this.cancelCause, that.cancelCause)) return false;
        return true;
    }

    @Override
    public final int hashCode()
    {
        // A 31-based fold in the same field order that equals checks, with null counted as 0, so
        // equal instances produce equal hashes.
        int hashCode = 0;
        hashCode = (31 * hashCode) + (result == null ? 0 : result.hashCode());
        hashCode = (31 * hashCode) + (cancelHandler == null ? 0 : cancelHandler.hashCode());
        hashCode = (31 * hashCode) + (onCancellation == null ? 0 : onCancellation.hashCode());
        hashCode = (31 * hashCode) + (idempotentResume == null ? 0 : idempotentResume.hashCode());
        hashCode = (31 * hashCode) + (cancelCause == null ? 0 : cancelCause.hashCode());
        return hashCode;
    }

    @Override
    public final String toString()
    {
        return "CompletedContinuation(result=" + result + ", cancelHandler=" + cancelHandler + ", onCancellation=" + onCancellation
			+ ", idempotentResume=" + idempotentResume + ", cancelCause=" + cancelCause + ')';
    }

	public CompletedContinuation(Object result, ThrowableCallback cancelHandler, ResultFunction onCancellation, Throwable cancelCause, int flags)
	{
		// Bits 2, 4 and 0x10 null out cancelHandler, onCancellation and cancelCause;
		// idempotentResume is always null. For example, flags 0x12 keeps result and onCancellation
		// only.
		this(result, (flags & 2) != 0 ? null : cancelHandler, (flags & 4) != 0 ? null : onCancellation, null, (flags & 0x10) != 0 ? null : cancelCause);
	}
}
