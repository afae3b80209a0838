// A click listener that hands its fixed index to a shared handler, so several buttons can share one handler (0 for yes, 1 for no).
package unnamed;

import android.view.View;

public final class IndexedClickListener extends ThrottledClickListener {
    /** Receives the index of the button that was clicked. */
    public interface Handler {
        void onClick(int index);
    }

    public final Handler handler;
    public final int index;

    public IndexedClickListener(Handler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    @Override
    public final void onThrottledClick(View view) {
        this.handler.onClick(this.index);
    }
}
