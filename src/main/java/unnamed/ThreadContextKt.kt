/*
 * Saves and restores the values held by the Fetcher elements of an fk context. updateThreadContext
 * calls getKey2 on each Fetcher and returns what restoreThreadContext later hands back through
 * onLoaded. Depending on the Fetcher count, that result is NO_THREAD_ELEMENTS, a single old value,
 * or a SelectState.
 */
package unnamed

@JvmField
val NO_THREAD_ELEMENTS = yb("NO_THREAD_ELEMENTS")

@JvmField
val countAll = ElementCounter

@JvmField
val findOne = ElementFinder

internal fun threadContextSize(context: fk): Any =
    context.fold(0, countAll)!!

internal fun restoreThreadContext(context: fk, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is SelectState) {
        val zt = oldState
        // restore in reverse order of installation
        for (i in zt.waiters.size - 1 downTo 0) {
            zt.waiters[i]!!.onLoaded(zt.values[i])
        }
        return
    }
    (context.fold(null, findOne) as Fetcher<Any?>).onLoaded(oldState)
}

@JvmField
val collectOne = StateCollector

internal fun updateThreadContext(context: fk, oldState: Any?): Any? {
    // A non-null oldState is taken as a precomputed threadContextSize result, which skips the
    // recount.
    val fetcherCount = oldState ?: threadContextSize(context)
    if (fetcherCount === 0) return NO_THREAD_ELEMENTS
    if (fetcherCount is Int)
        return context.fold(SelectState(fetcherCount, context), collectOne)
    return (fetcherCount as Fetcher<Any?>).getKey2(context)
}
