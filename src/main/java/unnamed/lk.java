/*
 * Interface for a handler of throwables; nested a supplies one shared fk.b<lk> instance.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public interface lk extends fk.a {
    void handleException(Throwable throwable) throws IllegalAccessException, InvocationTargetException;

    final class a implements fk.b<lk> {
        public static final lk.a a = new lk.a();
    }
}
