package unnamed;

import java.util.List;
import java.util.Map;

/**
 * An object which can be called and has a return type.
 *
 * @param <R> value return type
 */
public interface ValueSource<R> extends AnnotatedSymbol {
    /**
     * Calls this source with the given arguments.
     */
    R call(Object... args);

    /**
     * Calls this source with a map of named arguments.
     */
    R callBy(Map<Object, ? extends Object> paramMap);

    /**
     * Returns the parameters of this source.
     */
    List<Object> getParameters();

    /**
     * Returns the return type of this source.
     */
    TypeDescriptor getReturnType();

    /**
     * Returns the list of type parameters of this source.
     */
    List<Object> getTypeParameters();

    /**
     * Returns the visibility of this source.
     */
    Visibility getVisibility();

    /**
     * Returns `true` if this source is `final`.
     */
    boolean isFinal();

    /**
     * Returns `true` if this source is `open`.
     */
    boolean isOpen();

    /**
     * Returns `true` if this source is `abstract`.
     */
    boolean isAbstract();

    /**
     * Returns `true` if this source is `suspend`.
     */
    boolean isSuspend();
}
