/*
 * maybeOf builds a sequence from a seed and a next function, or returns the empty sequence when
 * the seed is null; the seed is passed in as a ConstantSupplier.
 */
package unnamed;

public class MaybeFactory extends ResultHolder {
    public static Sequence maybeOf(Function1 function, Object obj) {
        Intrinsics.checkNotNullParameter(function, "nextFunction");
        return obj == null ? EmptySequence.INSTANCE : new GeneratorSequence(new ConstantSupplier(obj), function);
    }

    protected MaybeFactory() {
        super(null);
    }
}
