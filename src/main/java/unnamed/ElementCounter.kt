/*
 * Fold step yielding 0, the lone Fetcher, or the count: three Fetchers go 0, F1, 2, 3.
 */
package unnamed

object ElementCounter : BaseLambda(2), BinaryFunction {
    override fun invoke(countOrLast: Any?, element: Any?): Any? {
        element as fk.a

        if (element is Fetcher<*>) {
            val count = if (countOrLast is Int) countOrLast else 1
            return if (count == 0) element else count + 1
        }

        return countOrLast
    }
}
