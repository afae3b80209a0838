/*
 * Exposes four boolean modifier queries and restates isSuspend from a parent interface.
 */
package unnamed;

public interface FunctionModifiers<R> extends ValueSource<R>, ValueReader<R> {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
