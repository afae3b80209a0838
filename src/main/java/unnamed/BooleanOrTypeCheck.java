/*
 * A folding step that reports whether any visited context element is a ContextElement; once the
 * running result is true, it stays true.
 */
package unnamed;

public final class BooleanOrTypeCheck extends BaseLambda implements BinaryFunction {

  public static final BooleanOrTypeCheck INSTANCE = new BooleanOrTypeCheck(2);

  public BooleanOrTypeCheck(int arity) {
    super(arity);
  }

  @Override
  public final Object invoke(Object t, Object a) {
    boolean found = (Boolean) t;
    ExecutionContext.Element element = (ExecutionContext.Element) a;
    return found || element instanceof ContextElement;
  }
}
