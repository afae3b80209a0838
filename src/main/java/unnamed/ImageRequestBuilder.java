/*
 * Declares no members; it only fixes bv0's type arguments, passing itself first.
 */
package unnamed;

public final class ImageRequestBuilder<TranscodeType> extends bv0<ImageRequestBuilder<TranscodeType>, TranscodeType> {
}
