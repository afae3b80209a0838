/*
 * A mutable key of three strings. equals compares subtitle and then title, each passed through
 * StringsKt.trim, and ignores note. hashCode mixes the trimmed title and subtitle through
 * AmountWriter.hashScaled.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class ContactKey {
    public String title;
    public String subtitle;
    public String note;

    /**
     * Every field starts as an empty string, so equals and hashCode never see null on objects made
     * this way.
     */
    public ContactKey() {
        this.title = "";
        this.subtitle = "";
        this.note = "";
    }

    @Override
    public final boolean equals(Object obj) {
        // Returns false for null and for any type other than ContactKey.
        if (!(obj instanceof ContactKey)) {
            return false;
        }
        return Intrinsics.areEqual(StringsKt.trim((CharSequence) this.subtitle).toString(), StringsKt.trim((CharSequence) ((ContactKey) obj).subtitle).toString()) && Intrinsics.areEqual(StringsKt.trim((CharSequence) this.title).toString(), StringsKt.trim((CharSequence) ((ContactKey) obj).title).toString());
    }

    @Override
    public final int hashCode() {
        return AmountWriter.hashScaled(StringsKt.trim((CharSequence) this.title).toString().hashCode() * 31, 31, StringsKt.trim((CharSequence) this.subtitle).toString());
    }

    // Leaves all fields unset.
    public ContactKey(int i) {
    }
}
