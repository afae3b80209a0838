/*
 * Contract for supplying a counted set of CardViews by position.
 */
package unnamed;

import androidx.cardview.widget.CardView;

public interface CardViewSource {

    int getCount();

    CardView getCardView(int position);
}
