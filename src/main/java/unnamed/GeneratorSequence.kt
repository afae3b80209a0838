/*
 * Lazily yields a seed value and then each value computed from the one before, stopping at the
 * first null.
 */
package unnamed

class GeneratorSequence<T : Any>(
    val upstream: ConstantSupplier,
    val nextFunction: ResultFunction<T, T>
) : Sequence<T> {
    override fun iterator(): Iterator<T> {
        class GeneratorIterator : Iterator<T> {
            var nextValue : T? = null
            var state = -2 // -2 for initial unknown, -1 for next unknown, 0 for done, 1 for continue

            fun computeNext() {
                // The first computation reads upstream.value and later ones apply nextFunction to
                // the last value. With seed 1 and a function giving x + 1 below 3 and null
                // otherwise, the iterator yields 1, 2, 3.
                val mNextValue = if (state == -2) upstream.value as T? else nextFunction.invoke(nextValue!!)
                this.nextValue = mNextValue
                state = if(mNextValue == null) 0 else 1
            }

            /**
             * Repeated hasNext calls compute nothing new, because a known state of 0 or 1 is
             * returned unchanged.
             */
            override fun hasNext(): Boolean {
                if (state < 0) {
                    computeNext()
                }
                return state == 1
            }

            override fun next(): T {
                if (state < 0) {
                    computeNext()
                }
                if(state == 0)
                    throw NoSuchElementException()
                @Suppress("UNCHECKED_CAST")
                val result = nextValue as T
                // -1 marks the value as consumed, so the next call derives its successor from it.
                // Each iterator() call starts again from the seed.
                state = -1
                return result
            }
        }
        return GeneratorIterator()
    }
}
