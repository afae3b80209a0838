/*
 * Creates Handlers that post asynchronous messages, which the looper runs without waiting behind
 * synchronization barriers. On API 28 and later it calls Handler.createAsync by reflection.
 * Earlier versions try the three-argument constructor with the async flag and fall back to an
 * ordinary Handler. Building one for the main looper inside runCatching means a failure there
 * leaves a null field and does not stop the object from initializing.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    // async handler on the main looper, or null when it cannot be created
    private val isAsyncHandlerSupported: HandlerDispatcher? = runCatching {
        createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    // creates an asynchronous handler, falling back to a plain one when the hidden constructor is missing
    @JvmStatic
    fun createHandler(looper: Looper): Handler = when {
        // This branch has no fallback, so a reflection failure here propagates to the caller.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Handler::class.java
            .getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler

        else -> {
            val constructor = try {
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
            } catch (e: NoSuchMethodException) {
                null
            }
            // The arguments are the looper, no callback, and true for async. If the constructor is
            // missing, Handler(looper) posts synchronous messages.
            constructor?.newInstance(looper, null, true) ?: Handler(looper)
        }
    }
}
