/*
 * A Runnable wrapper that performs one SearchView action when run, so the action can be queued and
 * carried out later; kind chooses the action.
 */
package unnamed;

import com.google.android.material.search.SearchView;

public final class SearchViewTask implements Runnable {
    public final int kind;
    public final SearchView searchView;

    public SearchViewTask(SearchView searchView, int i) {
        this.kind = i;
        this.searchView = searchView;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 call SearchView.d and SearchView.e, 2 shows the view, and any other value
        // requests focus and the keyboard.
        switch (kind) {
            case 0:
                SearchView.d(searchView);
                break;
            case 1:
                SearchView.e(searchView);
                break;
            case 2:
                searchView.show();
                break;
            default:
                searchView.requestFocusAndShowKeyboardIfNeeded();
                break;
        }
    }
}
