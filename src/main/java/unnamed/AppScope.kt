// The application-wide coroutine scope (like GlobalScope) that screen-independent background work is launched in.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

object AppScope : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = ScopeHolder.coroutineContext

    /** The scope itself, for callers that reach it as AppScope.instance. */
    @JvmField
    val instance: CoroutineScope = this
}
