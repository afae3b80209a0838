/*
 * Runs class-load setup for coroutine stack-trace recovery. It builds a marker stack frame named
 * after CoroutineFrameMarker at the current location, then resolves the canonical names of
 * BaseContinuation and of this class. Each name lookup is wrapped as a failure result if it
 * throws.
 */
package unnamed;

public final class StackTraceRecoveryHelper {
	public static final int recoveryState;

	static {
		recoveryState = 0;
		Throwable failure = new Exception();
		String markerName = CoroutineFrameMarker.class.getSimpleName();
		// Element 0 of a new exception's trace is this static initializer, which supplies the file
		// name and line for the marker frame.
		StackTraceElement element  = failure.getStackTrace()[0];
		new StackTraceElement("_COROUTINE.".concat(markerName), "_", element.getFileName(), element.getLineNumber());
		Object obj2;
		try {
			obj2 = BaseContinuation.class.getCanonicalName();
		} catch (Throwable th2) {
			obj2 = SurveyPreferences.toFailure(th2);
		}
		// Falls back to the known name when the lookup failed.
		String baseContinuationName = (String) (Result2.exceptionOrNull(obj2) != null
				? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : obj2);
		Object obj3;
		try {
			obj3 = StackTraceRecoveryHelper.class.getCanonicalName();
		} catch (Throwable th3) {
			obj3 = SurveyPreferences.toFailure(th3);
		}
		String recoveryClassName = (String) (Result2.exceptionOrNull(obj3) != null
				? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : obj3);
	}
}
