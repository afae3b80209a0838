/*
 * Abstract writer that puts a span context into HTTP headers through a setter, whose put takes a
 * carrier and two strings.
 */
package unnamed;

import com.google.api.client.http.HttpHeaders;

public abstract class HeaderWriter {

    public static abstract class HeaderSetter<C> {
        public abstract void put(C c, String str, String str2);
    }

    public abstract void writeHeaders(SpanContext spanContext, HttpHeaders httpHeaders, HeaderSetter setter);
}
