// Turns a Resource of one type into a Resource of another (e.g. Bitmap into JPEG bytes).
package unnamed;

public interface ResourceTranscoder<Z, R> {
    Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
