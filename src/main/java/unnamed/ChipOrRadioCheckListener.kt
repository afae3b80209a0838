/*
 * Check-change listener that forwards to Chip.a in mode 0 and otherwise sets an InvoiceDialog's
 * invoice type from its yes and no radio buttons.
 */
package unnamed

import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.gardatix.dho.mbr.R

class ChipOrRadioCheckListener(val target: KeyEvent.Callback, val mode: Int): CompoundButton.OnCheckedChangeListener {
override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean)  {
                    when(mode) {
                        0 ->  Chip.a(target as Chip, button, isChecked)
                        else -> {
                            val dialog = target as InvoiceDialog
                            // Unchecked events are ignored. Checking Yes takes the type from the
                            // spinner's selected item, checking No sets it to 0, and both then
                            // refresh the dialog's field states.
                            when (button.id) {
                                R.id.rbYes -> {
                                    if (isChecked) {
                                        val selectedItem = (dialog.getBinding() as InvoiceDialogBinding).spinner.selectedItem
                                        // The spinner must hold SpinnerObject items, or this cast
                                        // throws.
                                        dialog.invoiceType = (selectedItem as SpinnerObject).value.toInt()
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
