/*
 * Check-change listener that sets an InvoiceDialog's
 * invoice type from its yes and no radio buttons.
 */
package unnamed

import android.view.KeyEvent
import android.widget.CompoundButton
import com.gardatix.dho.mbr.R

class ChipOrRadioCheckListener(val target: KeyEvent.Callback, val mode: Int): CompoundButton.OnCheckedChangeListener {
override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean)  {
                    when(mode) {
                        else -> {
                            val dialog = target as InvoiceDialog
                            // Unchecked events are ignored. Checking Yes takes the type from the
                            // spinner's selected item, checking No sets it to 0, and both then
                            // refresh the dialog's field states.
                            when (button.id) {
                                R.id.rbYes -> {
                                    if (isChecked) {
                                        val selectedItem = (dialog.getBinding() as DialogInvoiceBinding).spnType.selectedItem
                                        // The spinner must hold KeyValueItem items, or this cast
                                        // throws.
                                        dialog.invoiceType = (selectedItem as KeyValueItem).value.toInt()
                                        dialog.updateFieldStates()
                                    }
                                }

                                R.id.rbNo -> {
                                    if (isChecked) {
                                        dialog.invoiceType = 0
                                        dialog.updateFieldStates()
                                    }
                                }
                            }
                        }
                    }
                    

                }
}
