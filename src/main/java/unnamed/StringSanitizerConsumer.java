/*
 * Consumer that hands each incoming String to IntentSanitizer.a when mode is 0, and to
 * IntentSanitizer.b for any other mode.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class StringSanitizerConsumer implements Consumer {
    public final int mode;

    public StringSanitizerConsumer(int i) {
        this.mode = i;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        // Non-String input fails here with ClassCastException.
        String str = (String) obj;
        switch (i) {
            case 0:
                IntentSanitizer.a(str);
                return;
            default:
                IntentSanitizer.b(str);
                return;
        }
    }
}
