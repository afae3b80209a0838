/*
 * Concrete options type that binds the self type of RequestOptionsBase to itself and adds nothing.
 */
package unnamed;

public final class RequestOptions extends RequestOptionsBase<RequestOptions> {
}
