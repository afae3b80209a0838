// Turns one collection element into the text that CollectionUtilsKt.joinTo appends for it.
package unnamed;

public interface ElementFormatter<T> extends ResultFunction<T, CharSequence> {
}
