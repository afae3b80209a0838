/*
 * A declaration container that can also report the Java class it targets.
 */
package unnamed;

public interface ClassProvider extends DeclarationContainer {
    Class<?> getTargetClass();
}
