/*
 * One click listener class serves several SearchView buttons. The action code given at
 * construction picks which static SearchView handler runs: 0 and 1 map to their own handlers, and
 * every other value falls to the default handler, always with the clicked view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
   public final int action;
   public final SearchView searchView;

   public SearchViewClickListener(SearchView searchView, int action) {
      this.action = action;
      this.searchView = searchView;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0:
         SearchView.j(this.searchView, view);
         return;
      case 1:
         SearchView.f(this.searchView, view);
         return;
      default:
         SearchView.a(this.searchView, view);
         return;
      }
   }
}
