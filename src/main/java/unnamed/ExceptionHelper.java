/*
 * Attaches one throwable to another as suppressed by calling Throwable.addSuppressed through
 * reflection. The Method is looked up once, when ThrowableMethods is first initialized. When no
 * matching method is found, the call does nothing.
 */
package unnamed;

import java.lang.reflect.Method;

public class ExceptionHelper {
    public void addSuppressedException(Throwable first, Throwable second) {
        try {
            Intrinsics.checkNotNullParameter(first, "cause");
            Intrinsics.checkNotNullParameter(second, "exception");
            Method method = ThrowableMethods.addSuppressedMethod;
            if (method != null) {
                method.invoke(first, second);
            }
        } catch (Throwable e) {
            // Any failure, including a checked one from Method.invoke, is rethrown unchanged
            // without being declared. The RuntimeException return type only lets the throw
            // statement compile.
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    public static final class ThrowableMethods {
        public static final Method addSuppressedMethod;

        static {
            Method next;
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");
            int length = methods.length;
            int i = 0;
            // Linear scan for an addSuppressed method that takes exactly one Throwable. If the
            // array runs out without a match, next ends as null and so does addSuppressedMethod.
            while (true) {
                if (i >= length) {
                    next = null;
                    break;
                }
                next = methods[i];
                if (Intrinsics.areEqual(next.getName(), "addSuppressed")) {
                    Class[] parameterTypes = next.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    Class cls = parameterTypes.length == 1 ? parameterTypes[0] : null;
                    if (Intrinsics.areEqual(cls, Throwable.class)) {
                        break;
                    }
                }
                i++;
            }
            addSuppressedMethod = next;
            // getSuppressed is searched for but not kept
            for (Method it : methods) {
                if (Intrinsics.areEqual(it.getName(), "getSuppressed")) {
                    break;
                }
            }
        }
    }
}
