/*
 * Inflates a list screen layout and keeps typed references to its child views, so callers reach
 * them without repeated lookups. The static inflate method builds the root without a parent and
 * looks up each required child by ID. It wraps the toolbar and the vSelectNone view in their own
 * holder objects and passes everything to the constructor. Any missing child stops the build with
 * a NullPointerException naming that ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;

public final class ListCountryBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; inflate casts it to LinearLayout, so the
   * layout's root must be one.
   */
  public final LinearLayout rootView;

  public final CButton btnConfirm;

  public final CEditText edSearchCountry;

  public final RecyclerView rycAdvanceCountry;

  /**
   * Binding built from the included toolbar view, not the raw view itself.
   */
  public final ToolbarBinding toolBar;

  public final CTextView tvAllAdvance;

  public final CTextView tvValueDefault;

  public final ToolbarBinding vSelectNone;

  public ListCountryBinding(LinearLayout rootView, CButton btnConfirm,
      CEditText edSearchCountry, RecyclerView rycAdvanceCountry,
      ToolbarBinding toolBar, CTextView tvAllAdvance,
      CTextView tvValueDefault, ToolbarBinding vSelectNone) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.edSearchCountry = edSearchCountry;
    this.rycAdvanceCountry = rycAdvanceCountry;
    this.toolBar = toolBar;
    this.tvAllAdvance = tvAllAdvance;
    this.tvValueDefault = tvValueDefault;
    this.vSelectNone = vSelectNone;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ListCountryBinding inflate(LayoutInflater inflater) {
    // The root is inflated with no parent and is not attached, so the caller decides where it goes
    // and no parent layout parameters are applied.
    View rootView = inflater.inflate(R.layout.activity_list_country, null, false);
    // Holds the ID currently being looked up, so the code after the labeled block can name the
    // view that was missing.
    int id;
    // Each failed lookup breaks out of this block, so only a complete set of views reaches the
    // return.
    missingId: {
      id = R.id.btnConfirm;
      CButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edSearchCountry;
      CEditText edSearchCountry = ViewBindings.findChildViewById(rootView, id);
      if (edSearchCountry == null) {
        break missingId;
      }

      id = R.id.rycAdvanceCountry;
      RecyclerView rycAdvanceCountry = ViewBindings.findChildViewById(rootView, id);
      if (rycAdvanceCountry == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolBar = ToolbarBinding.bind(toolBar);

      id = R.id.tvAllAdvance;
      CTextView tvAllAdvance = ViewBindings.findChildViewById(rootView, id);
      if (tvAllAdvance == null) {
        break missingId;
      }

      id = R.id.tvValueDefault;
      CTextView tvValueDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvValueDefault == null) {
        break missingId;
      }

      id = R.id.vSelectNone;
      View vSelectNone = ViewBindings.findChildViewById(rootView, id);
      if (vSelectNone == null) {
        break missingId;
      }
      // Wraps the found view with the fixed kind 13 and passes the same view for both view
      // arguments.
      ToolbarBinding binding_vSelectNone = ToolbarBinding.bind(vSelectNone);

      return new ListCountryBinding((LinearLayout) rootView, btnConfirm, edSearchCountry,
          rycAdvanceCountry, binding_toolBar, tvAllAdvance, tvValueDefault, binding_vSelectNone);
    }
    // Reached only through a break, with id still set to the missing view; for example, a layout
    // without tvAllAdvance reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
