/*
 * Base for coroutine-backed lambdas that records a fixed arity and renders itself as a lambda
 * while it has no completion continuation.
 */
package unnamed;

public abstract class LambdaBase extends CoroutineFrame implements ArityFunction<Object> {
    private final int arity;

    @Override
    public int getArity() {
        return this.arity;
    }

    public LambdaBase(int i) {
        this(i, null);
    }

    public LambdaBase(int i, Continuation3<Object> continuation3) {
        super(continuation3);
        this.arity = i;
    }

    @Override
    public String toString() {
        // With no completion it is rendered by LambdaRenderer as a plain lambda; once it has a
        // completion, the frame's own string is used.
        if (getCompletion() == null) {
            String obj = LambdaRenderer.renderLambdaToString(this);
            Intrinsics.checkNotNullExpressionValue(obj, "renderLambdaToString(this)");
            return obj;
        } else {
            return super.toString();
        }
    }
}
