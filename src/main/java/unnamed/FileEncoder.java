/*
 * Writes a value of type T to a file under the given request options, returning whether it
 * succeeded.
 */
package unnamed;

import java.io.File;

public interface FileEncoder<T extends Object> {
   boolean encode(T data, File file, Options options);
}
