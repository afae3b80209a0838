/*
 * Base for lambda objects built on RestrictedContinuation that also report a fixed arity, the
 * parameter count given when the object is constructed.
 */
package unnamed;

public abstract class SuspendLambda extends RestrictedContinuation implements ArityFunction<Object> {
    private final int arity;

    public SuspendLambda(int i, Continuation2<Object> completion) {
        super(completion);
        this.arity = i;
    }

    public SuspendLambda(int i) {
        this(i, null);
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // With a completion attached, the continuation's own text is used. Without one, the object
        // is rendered as a lambda through LambdaRenderer, whose result must be non-null.
        if (getCompletion() != null) {
            return super.toString();
        }
        ReflectionHolder reflectionHolder = ReflectionHolder.INSTANCE;
        reflectionHolder.getClass();
        String renderLambdaToString = LambdaRenderer.renderLambdaToString(this);
        Intrinsics.checkNotNullExpressionValue(renderLambdaToString, "renderLambdaToString(this)");
        return renderLambdaToString;
    }
}
