/*
 * A three-state continuation. The first resume checks the incoming result, then calls block with
 * receiver and itself as the continuation. The second resume returns its result, and any further
 * resume throws.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Continuation that invokes [block] with [receiver] when it is first resumed.
 */
internal class CoroutineContinuation(
    completion: Continuation<Any?>,
    private val receiver: Continuation<Any?>,
    private val block: Function2<*, *, *>
) : RestrictedContinuationImpl(completion) {

    private var state = 0

    /**
     * If block suspends, its later resume comes back here in state 1, so the returned value is the
     * block's result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? = when (state) {
        0 -> {
            state = 1
            result.getOrThrow()
            (block as Function2<Continuation<Any?>, Continuation<Any?>, Any?>).invoke(receiver, this)
        }
        1 -> {
            state = 2
            result.getOrThrow()
        }
        else -> throw IllegalStateException("This coroutine had already completed")
    }
}
