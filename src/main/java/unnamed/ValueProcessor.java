package unnamed;

/**
 * Takes a LambdaBase in process and returns an Object result. accept receives a single value.
 */
public interface ValueProcessor {

    Object process(LambdaBase continuation);

    void accept(Object value);
}
