/*
 * Factory contract that builds a ModelLoader from T to Y out of a ModelLoaderRegistry.
 */
package unnamed;

public interface ConverterFactory<T, Y> {
    ModelLoader<T, Y> convert(ModelLoaderRegistry modelLoaderRegistry);
}
