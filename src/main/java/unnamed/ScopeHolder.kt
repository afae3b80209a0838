// The process-wide coroutine scope (like GlobalScope) that background work is launched in; scope and globalScope are the same object.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object ScopeHolder : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext

    @JvmField
    val scope: CoroutineScope = this

    @JvmField
    val globalScope: CoroutineScope = this
}
