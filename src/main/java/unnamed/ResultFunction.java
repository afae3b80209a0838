// A function of one argument (what Kotlin's Function1 is): callbacks, transforms and cancellation handlers take and return values through invoke.
package unnamed;

public interface ResultFunction<P, R> {
    R invoke(P value);
}
