/*
 * Writes an X-Cloud-Trace-Context header into the carrier through the setter, built from a
 * 32-character hex trace id, a slash, a decimal span id and ";o=0".
 */
package unnamed;

import com.google.api.client.http.HttpHeaders;
import com.google.common.base.Preconditions;
import com.google.common.primitives.UnsignedLongs;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class CloudTracePropagator extends HeaderWriter {
  public static final List<String> traceHeaderNames = Collections.singletonList("X-Cloud-Trace-Context");

  static {
    // the created instance is discarded
    new TraceState.Builder(TraceState.Builder.EMPTY);
  }

  @Override
  public final void writeHeaders(SpanContext spanContext, HttpHeaders carrier, HeaderWriter.HeaderSetter setter) {
    Preconditions.checkNotNull(spanContext, "spanContext");
    Preconditions.checkNotNull(setter, "setter");
    Preconditions.checkNotNull(carrier, "carrier");

    // fillHex is called at offsets 0 and 16, one call per half of the 32-character id.
    char[] chars = new char[32];
    HexGenerator.fillHex(chars, 0);
    HexGenerator.fillHex(chars, 16);
    // UnsignedLongs prints the buffer's 8-byte long as an unsigned decimal, so a set high bit
    // never shows as a minus sign.
    String result = new String(chars) + '/' + UnsignedLongs.toString(ByteBuffer.allocate(8).put(new byte[8]).getLong(0)) + ";o=0" ;

    String cloudTraceContextValue =
        result;
    setter.put(carrier, "X-Cloud-Trace-Context", cloudTraceContextValue);
  }
}
