/*
 * Image-loader component that passes in-memory byte arrays to the loading pipeline as another data
 * type. Each factory builds a loader around a decoder, and the loader creates one fetcher per
 * request, keyed by the array. The fetcher decodes the bytes at once and hands the result to the
 * callback, so there is no I/O, cancellation or cleanup.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    /**
     * Holds the decoder that every fetcher from this loader uses.
     */
    public final Decoder<Data> factory;

    /**
     * Factory for loaders that expose byte arrays as {@link ByteBuffer}s.
     */
    public static final class ByteBufferFactory implements ConverterFactory<byte[], ByteBuffer> {
        @Override
        public final ModelLoader<byte[], ByteBuffer> convert(ModelLoaderRegistry multiFactory) {
            return new ByteArrayLoader<>(new ByteBufferDecoder());
        }

        /**
         * Decodes bytes into instances of {@link ByteBuffer}.
         */
        public static final class ByteBufferDecoder implements Decoder<ByteBuffer> {

            @Override
            public final Class<ByteBuffer> getDataClass() {
                return ByteBuffer.class;
            }

            @Override
            public final ByteBuffer decode(byte[] data) {
                // Wraps the array without copying, so later changes to the array show through the
                // buffer.
                return ByteBuffer.wrap(data);
            }
        }
    }

    /**
     * Factory for loaders that expose byte arrays as {@link InputStream}s.
     */
    public static final class InputStreamFactory implements ConverterFactory<byte[], InputStream> {
        @Override
        public final ModelLoader<byte[], InputStream> convert(ModelLoaderRegistry multiFactory) {
            return new ByteArrayLoader<>(new InputStreamDecoder());
        }

        /**
         * Decodes bytes into instances of {@link InputStream}.
         */
        public static final class InputStreamDecoder implements Decoder<InputStream> {

            @Override
            public final Class<InputStream> getDataClass() {
                return InputStream.class;
            }

            @Override
            public final InputStream decode(byte[] data) {
                // The stream reads the array directly, not a copy.
                return new ByteArrayInputStream(data);
            }
        }
    }

    public ByteArrayLoader(Decoder<Data> decoder) {
        this.factory = decoder;
    }

    @Override
    public final ModelLoader.LoadData<Data> buildLoadData(byte[] model, int width, int height, Options options) {
        // Width, height and options are ignored; the array itself forms the cache key.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new ByteArrayFetcher<>(model, factory));
    }

    @Override
    public final boolean handles(byte[] model) {
        // Accepts every byte array.
        return true;
    }

    public static final class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] data;
        public final Decoder<Data> decoder;

        public ByteArrayFetcher(byte[] data, Decoder<Data> decoder) {
            this.data = data;
            this.decoder = decoder;
        }

        @Override
        public final void cancel() {

        }

        @Override
        public final Class<Data> getDataClass() {
            return this.decoder.getDataClass();
        }

        @Override
        public final DataSource getDataSource() {
            // Reported as local data, since the bytes are already in memory.
            return DataSource.LOCAL;
        }

        @Override
        public final void loadData(Priority priority, DataFetcher.DataCallback<? super Data> callback) {
            // Delivers the result on the calling thread and never reports a failure.
            callback.onDataReady(decoder.decode(data));
        }

        @Override
        public final void cleanup() {

        }
    }

    /**
     * Turns the raw bytes into the target type and names that type for the fetcher.
     */
    public interface Decoder<Data> {
        Class<Data> getDataClass();
        Data decode(byte[] data);
    }
}
