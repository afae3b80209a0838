/*
 * Fold step that stores each Fetcher and the old value returned by its getKey2 in SelectState's
 * parallel arrays, advancing index so that restoreThreadContext can replay them.
 */
package unnamed

object StateCollector : BaseLambda(2), BinaryFunction {
    override fun invoke(state: Any?, element: Any?): Any {
        state as SelectState
        element as fk.a

        if (element is Fetcher<*>) {
            element as Fetcher<Any?>
            val oldValue: Any? = element.getKey2(state.context)
            state.values[state.index] = oldValue
            state.waiters[state.index] = element
            state.index++
        }

        return state
    }
}
