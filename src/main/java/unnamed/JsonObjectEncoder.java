/*
 * Adapts ObjectEncoder by casting the untyped context to ObjectEncoderContext and handing it, with
 * the value, to JsonDataEncoderBuilder.b.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class JsonObjectEncoder implements ObjectEncoder {

    @Override
    public final void encode(Object value, Object objectEncoderContext) {
        JsonDataEncoderBuilder.b(value, (ObjectEncoderContext) objectEncoderContext);
    }
}
