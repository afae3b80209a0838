// The list helpers that CollectionUtilsKt builds on (ListUtilsKt and SessionHolder's), reachable through CollectionUtilsKt as in the Kotlin collections facade.
package unnamed;

public class CollectionUtilsBase extends ListUtilsKt {
}
