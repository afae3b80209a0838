/*
 * Combines coroutine contexts for a new coroutine and links a thread-local context to a waiting
 * frame. newCoroutineContext merges a parent context with an added one, and CopyableElement
 * entries are copied or merged for the child. newCoroutineContextWithDefaults runs it with copying
 * on, then adds AppConstants.fallbackTheme when no ContinuationInterceptor is present.
 * findCoroutineStackFrame walks caller frames to a ThreadLocalCoroutine and records the context
 * and value on it.
 */
package unnamed;

public final class CoroutineContextsKt {
    /**
     * If neither context's BooleanOrTypeCheck fold gives true, the two are simply added. Otherwise
     * the first context is rebuilt element by element through Combiner, while activityRef holds
     * what is left of the second. When a copyable element's key is also in the second, that key is
     * removed there and the mergeForChild result is used instead. The leftovers are appended last,
     * so for any other shared key the second context's element wins.
     */
    public static final CoroutineContext newCoroutineContext(CoroutineContext coroutineContext, CoroutineContext coroutineContext2, boolean z) {
        boolean zBooleanValue = ((Boolean) coroutineContext.fold(false, BooleanOrTypeCheck.INSTANCE)).booleanValue();
        boolean zBooleanValue2 = ((Boolean) coroutineContext2.fold(false, BooleanOrTypeCheck.INSTANCE)).booleanValue();
        if (!zBooleanValue && !zBooleanValue2) {
            return coroutineContext.plus(coroutineContext2);
        }
        final ActivityRef<CoroutineContext> activityRef = new ActivityRef<>();
        activityRef.element = coroutineContext2;
        final class Combiner extends BaseLambda implements BinaryFunction {
            public Combiner() {
                super(2);
            }

            @Override
            public final Object invoke(Object o, Object o1) {
                CoroutineContext context = (CoroutineContext) o;
                CoroutineContext.Element element = (CoroutineContext.Element) o1;
                if (!(element instanceof CopyableElement)) {
                    return context.plus(element);
                }
                CoroutineContext existing = activityRef.element.get(element.getKey());
                if (existing == null) {
                    CopyableElement copyable = (CopyableElement) element;
                    // With z true, a copyable element found only in the first context is copied
                    // for the child; otherwise the same instance is kept.
                    return context.plus(z ? copyable.copyForChild() : copyable);
                }
                activityRef.element = activityRef.element.minusKey(element.getKey());
                return context.plus(((CopyableElement) element).mergeForChild((CoroutineContext.Element) existing));
            }
        }
        CoroutineContext coroutineContextFold = (CoroutineContext) coroutineContext.fold(EmptyContext.INSTANCE, new Combiner());
        // Only when the second context gave true are its remaining copyable elements copied
        // through ContextFoldPlus.
        if (zBooleanValue2) {
            activityRef.element = (CoroutineContext) activityRef.element.fold(EmptyContext.INSTANCE, ContextFoldPlus.INSTANCE);
        }
        return coroutineContextFold.plus(activityRef.element);
    }

    public static final CoroutineContext newCoroutineContextWithDefaults(CoroutineContextHolder coroutineContextHolder, CoroutineContext coroutineContext) {
        CoroutineContext coroutineContextNewCoroutineContext = newCoroutineContext(coroutineContextHolder.getCoroutineContext(), coroutineContext, true);
        // The fallback is added unless the result already is AppConstants.fallbackTheme or already
        // holds a ContinuationInterceptor.
        return (coroutineContextNewCoroutineContext == AppConstants.fallbackTheme || coroutineContextNewCoroutineContext.get(ContinuationInterceptor.Key.Instance) != null) ? coroutineContextNewCoroutineContext : coroutineContextNewCoroutineContext.plus(AppConstants.fallbackTheme);
    }

    public static final ThreadLocalCoroutine<?> findCoroutineStackFrame(Continuation3<?> continuation3, CoroutineContext coroutineContext, Object obj) {
        ThreadLocalCoroutine<?> threadLocalCoroutine = null;
        // Searches only when the continuation is a stack frame and the context has an
        // EmptyContext2.INSTANCE entry. The walk stops at the first ThreadLocalCoroutine from the
        // frame's caller onward, or returns null at an OnceResumer or at the end of the chain.
        if ((continuation3 instanceof CoroutineStackFrame) && coroutineContext.get(EmptyContext2.INSTANCE) != null) {
            CoroutineStackFrame callerFrame = (CoroutineStackFrame) continuation3;
            do {
                if (callerFrame instanceof OnceResumer) {
                    break;
                }
                callerFrame = callerFrame.getCallerFrame();
                if (callerFrame == null) {
                    break;
                }
            } while (!(callerFrame instanceof ThreadLocalCoroutine));
            if (callerFrame instanceof ThreadLocalCoroutine) {
                threadLocalCoroutine = (ThreadLocalCoroutine<?>) callerFrame;
            }
            if (threadLocalCoroutine != null) {
                threadLocalCoroutine.setThreadLocalContext(coroutineContext, obj);
            }
            return threadLocalCoroutine;
        }
        return null;
    }
}
