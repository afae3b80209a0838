/*
 * Single-method interface for objects that can return a FunctionDelegate.
 */
package unnamed;

public interface FunctionDelegateProvider {
    FunctionDelegate<?> getFunctionDelegate();
}
