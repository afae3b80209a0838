/*
 * Channel interface whose holder a computes b from the kotlinx.coroutines.channels.defaultBuffer
 * system property, passing 64, 1 and 2147483646.
 */
package unnamed;

public interface Channel<E> extends ChannelOperations<E>, CancellationListener<E> {
    a r = a.a;

    final class a {
        public static final a a = new a();
        public static final int b = (int) ConfigUtils.longSystemProperty(64, 1, 2147483646, "kotlinx.coroutines.channels.defaultBuffer");
    }
}
