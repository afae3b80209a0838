/*
 * Forwards to FunctionReference and fills in NO_RECEIVER whenever no receiver is given.
 */
package unnamed;

public class FunctionReferenceAdapter extends FunctionReference {

    public FunctionReferenceAdapter(int arity, DeclarationContainer owner, String name, String signature) {
        // Takes the class from the owner cast to ClassProvider, and passes flags 0 when the owner
        // is a ClassDeclaration and 1 otherwise. An owner that is not a ClassProvider throws
        // ClassCastException.
        super(arity, CallableReference.NO_RECEIVER, ((ClassProvider) owner).getTargetClass(), name, signature, owner instanceof ClassDeclaration ? 0 : 1);
    }

    public FunctionReferenceAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    public FunctionReferenceAdapter(int arity, Class owner, String name, String signature, int flags) {
        super(arity, CallableReference.NO_RECEIVER, owner, name, signature, flags);
    }
}
