/*
 * View binding for a layout holding two ImageViews. getRoot returns the first view for every kind
 * value.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class DualImageBinding implements ViewBinding {
   public final int kind;
   public final ImageView first;
   public final ImageView second;

   public DualImageBinding(ImageView first, ImageView second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final View getRoot() {
      View root;
      switch(this.kind) {
      case 0:
         root = this.first;
         break;
      default:
         root = this.first;
      }

      return root;
   }
}
