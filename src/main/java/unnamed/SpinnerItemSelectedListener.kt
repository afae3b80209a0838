/*
 * Handles spinner selections in InvoiceDialog: it reads the selected KeyValueItem's value as an
 * integer invoice type, then asks the dialog to refresh its field states.
 */
package unnamed

import android.view.View
import android.widget.AdapterView

class SpinnerItemSelectedListener(private val owner: InvoiceDialog) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selectedItem: KeyValueItem = (owner.getBinding() as DialogInvoiceBinding).spnType.selectedItem as KeyValueItem

        owner.invoiceType = selectedItem.value.toInt()
        owner.updateFieldStates()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
