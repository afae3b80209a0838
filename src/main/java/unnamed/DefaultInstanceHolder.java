/*
 * Single shared DefaultInstanceHolder instance, a ResponseBuilder adding no behaviour.
 */
package unnamed;

public final class DefaultInstanceHolder extends ResponseBuilder
{
	public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
}
