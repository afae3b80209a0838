/*
 * Registry of transcoders between resource classes. Both lookups first treat a target that is
 * already a supertype of the source as needing no conversion. getTranscoder returns the identity
 * transcoder or the first matching entry. getTranscodeTypes lists the target when it is reachable.
 * Both methods are synchronized on the registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class TranscoderRegistry {
    /**
     * Entries are scanned in insertion order, so an earlier registration wins when several match.
     */
    public final ArrayList transcoders = new ArrayList();

    public final synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> cls, Class<R> cls2) {
        // Asking for String to CharSequence, for example, returns the identity transcoder without
        // searching the entries.
        if (cls2.isAssignableFrom(cls)) {
            return SessionHolder.IDENTITY_TRANSCODER;
        }
        Iterator it = this.transcoders.iterator();
        while (it.hasNext()) {
            TranscoderEntry transcoderEntry = (TranscoderEntry) it.next();
            // An entry matches when its source type accepts the given class and its output fits
            // the requested target.
            if (transcoderEntry.fromClass.isAssignableFrom(cls) && cls2.isAssignableFrom(transcoderEntry.toClass)) {
                return transcoderEntry.transcoder;
            }
        }
        // A missing path is an error, never a null result.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + cls + " to " + cls2);
    }

    public final synchronized ArrayList getTranscodeTypes(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        // An empty list means there is neither a direct assignment nor any matching entry.
        if (cls2.isAssignableFrom(cls)) {
            arrayList.add(cls2);
        } else {
            Iterator it = this.transcoders.iterator();
            while (it.hasNext()) {
                TranscoderEntry transcoderEntry = (TranscoderEntry) it.next();
                if (transcoderEntry.fromClass.isAssignableFrom(cls) && cls2.isAssignableFrom(transcoderEntry.toClass)) {
                    arrayList.add(cls2);
                }
            }
        }
        return arrayList;
    }

    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> fromClass;
        public final Class<R> toClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(Class<Z> cls, Class<R> cls2, ResourceTranscoder<Z, R> resourceTranscoder) {
            this.fromClass = cls;
            this.toClass = cls2;
            this.transcoder = resourceTranscoder;
        }
    }
}
