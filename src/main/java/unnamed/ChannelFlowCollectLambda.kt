package unnamed

/**
 * Suspending function that collects this channel flow into the given producer scope.
 */
val <T> ChannelFlow<T>.collectToFun: suspend (ProducerScope<T>) -> Unit
    get() = { collectTo(it) }
