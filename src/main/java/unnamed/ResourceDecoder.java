// Decodes a source (stream, buffer, file...) into a Resource of the given size: handles tells
// whether this decoder can decode source with these options.
package unnamed;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    boolean handles(T source, Options options) throws IOException;

    Resource<Z> decode(T source, int width, int height, Options options) throws IOException;
}
