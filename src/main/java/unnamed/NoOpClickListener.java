/*
 * ThrottledClickListener whose onThrottledClick body is empty, so the clicks it handles do nothing
 * here.
 */
package unnamed;

import android.view.View;

public final class NoOpClickListener extends ThrottledClickListener {
    @Override
    public final void onThrottledClick(View view) {
    }
}
