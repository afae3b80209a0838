/*
 * Fold step that keeps the first Fetcher found, or null if there is none.
 */
package unnamed

object ElementFinder : BaseLambda(2), BinaryFunction {
    override fun invoke(last: Any?, element: Any?): Any? {
        last as Fetcher<*>?
        element as fk.a

        return last ?: (element as? Fetcher<*>)
    }
}
