/*
 * Creates an object from a class name by reflection and returns it as a DualActionCallback. Every
 * failure becomes an unchecked exception: an unknown class gives IllegalArgumentException, and a
 * construction failure or a wrong type gives RuntimeException.
 */
package unnamed;

import java.lang.reflect.Constructor;

@Deprecated
public final class GlideModuleLoader {

    public static DualActionCallback instantiateModule(String className) {
        Object module;
        try {
            Class<?> clazz = Class.forName(className);
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                module = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throwInstantiationError(clazz, e);
                // Never reached, since throwInstantiationError always throws; the throw ends the
                // catch branch so module counts as assigned below.
                throw null;
            }

            if (module instanceof DualActionCallback) {
                return (DualActionCallback) module;
            } else {
                throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
    }

    public static void throwInstantiationError(Class<?> clazz, ReflectiveOperationException e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }
}
