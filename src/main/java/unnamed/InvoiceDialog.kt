/*
 * Shows a full-height dialog that collects invoice details and then starts the VIP checkout
 * request. createBinding inflates the layout and resolves every required child view, failing fast
 * with the name of the first missing one; setUpListeners then wires the buttons, the Yes/No radio
 * pair, the type spinner and the three text fields. invoiceType is the shared state: 1 needs only
 * the address/email, 2 also needs corporate name and tax ID, and any other value skips every
 * field. updateFieldStates reads it to show, hide, enable or dim fields, and the positive button
 * reads it to validate and build the request.
 */
package unnamed

import android.app.Activity
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.activity.vip.BuyVipServiceActivity
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CEditText
import com.gardatix.dho.mbr.view.CSpinner
import com.gardatix.dho.mbr.view.CTextView

/**
 * When listener is null the positive button only dismisses and sends nothing; when it is set, its
 * activity supplies the current VIP plan and hosts the loading indicator and result handler.
 */
class InvoiceDialog(activity: BuyVipServiceActivity, val listener: BuyVipServiceHolder?) : BaseBindingDialog(activity, R.style.InvoiceDialog) {

    /**
     * Reset to 1 in setUpListeners; read by updateFieldStates and by the positive click, where 2
     * adds the tax fields and any value other than 1 or 2 sends no address.
     */
    var invoiceType = 1

    /**
     * The width wraps the content and the height fills the window, so long forms scroll inside
     * scrContent.
     */
    override fun getDialogWidth(): Int = WindowManager.LayoutParams.WRAP_CONTENT
    override fun getDialogHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT

    /**
     * Each lookup writes its view id into id before checking it, so when the nesting falls
     * through, id holds the first view that was missing; for example, a layout without btnPositive
     * exits with id equal to R.id.btnPositive.
     */
    override fun createBinding(): DialogInvoiceBinding {
        val view = layoutInflater.inflate(R.layout.dialog_invoice, null, false)
        // Starts at the first looked-up id, so a missing btnNegative is reported even though no
        // assignment ran.
        var id = R.id.btnNegative
        val btnNegative = ViewBindings.findChildViewById<CButton>(view, R.id.btnNegative)
        if (btnNegative != null) {
            id = R.id.btnPositive
            val btnPositive = ViewBindings.findChildViewById<CButton>(view, R.id.btnPositive)
            if (btnPositive != null) {
                id = R.id.clConfirm
                // clConfirm is only checked for presence and is not passed into the binding.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clConfirm) != null) {
                    id = R.id.edtAddressEmail
                    val edtAddressEmail = ViewBindings.findChildViewById<CEditText>(view, R.id.edtAddressEmail)
                    if (edtAddressEmail != null) {
                        id = R.id.edtInvoiceTax
                        val edtInvoiceTax = ViewBindings.findChildViewById<CEditText>(view, R.id.edtInvoiceTax)
                        if (edtInvoiceTax != null) {
                            id = R.id.edtInvoiceTaxId
                            val edtInvoiceTaxId = ViewBindings.findChildViewById<CEditText>(view, R.id.edtInvoiceTaxId)
                            if (edtInvoiceTaxId != null) {
                                id = R.id.radioGroup
                                val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.radioGroup)
                                if (radioGroup != null) {
                                    id = R.id.rbNo
                                    val rbNo = ViewBindings.findChildViewById<RadioButton>(view, R.id.rbNo)
                                    if (rbNo != null) {
                                        id = R.id.rbYes
                                        val rbYes = ViewBindings.findChildViewById<RadioButton>(view, R.id.rbYes)
                                        if (rbYes != null) {
                                            // The layout root must be a LinearLayout; this cast
                                            // runs before scrContent is checked and throws
                                            // ClassCastException rather than the
                                            // NullPointerException below.
                                            val root = view as LinearLayout
                                            id = R.id.scrContent
                                            val scrContent = ViewBindings.findChildViewById<ScrollView>(view, R.id.scrContent)
                                            if (scrContent != null) {
                                                id = R.id.spnType
                                                val spnType = ViewBindings.findChildViewById<CSpinner>(view, R.id.spnType)
                                                if (spnType != null) {
                                                    id = R.id.tvTitle
                                                    // tvTitle, like clConfirm, is required to exist but
                                                    // is not kept in the binding.
                                                    if (ViewBindings.findChildViewById<CTextView>(view, R.id.tvTitle) != null) {
                                                        id = R.id.tvTitleAddress
                                                        val tvTitleAddress = ViewBindings.findChildViewById<CTextView>(view, R.id.tvTitleAddress)
                                                        if (tvTitleAddress != null) {
                                                            id = R.id.tvTitleInvoiceTax
                                                            val tvTitleInvoiceTax = ViewBindings.findChildViewById<CTextView>(view, R.id.tvTitleInvoiceTax)
                                                            if (tvTitleInvoiceTax != null) {
                                                                id = R.id.tvTitleInvoiceTaxId
                                                                val tvTitleInvoiceTaxId = ViewBindings.findChildViewById<CTextView>(view, R.id.tvTitleInvoiceTaxId)
                                                                if (tvTitleInvoiceTaxId != null) {
                                                                    id = R.id.view_format_button
                                                                    val viewFormatButton = ViewBindings.findChildViewById<View>(view, R.id.view_format_button)
                                                                    if (viewFormatButton != null) {
                                                                        id = R.id.view_line_button
                                                                        val viewLineButton = ViewBindings.findChildViewById<View>(view, R.id.view_line_button)
                                                                        if (viewLineButton != null) {
                                                                            return DialogInvoiceBinding(root, btnNegative, btnPositive, edtAddressEmail,
                                                                                edtInvoiceTax, edtInvoiceTaxId, radioGroup, rbNo, rbYes,
                                                                                scrContent, spnType, tvTitleAddress, tvTitleInvoiceTax, tvTitleInvoiceTaxId,
                                                                                viewFormatButton, viewLineButton)
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Intentionally empty; all view setup and wiring happens in setUpListeners.
     */
    override fun setUpViews() {}

    override fun setUpListeners() {
        val binding = binding as DialogInvoiceBinding
        binding.spnType.dropDownVerticalOffset = activity.resources.getDimensionPixelSize(R.dimen.size_2)
        // Clearing before listeners are attached means the check(R.id.rbYes) at the end of this
        // method counts as a change and reaches the shared radio listener.
        binding.radioGroup.clearCheck()
        // One listener instance serves both radio buttons, so it sees every Yes/No change.
        val mg1 = ChipOrRadioCheckListener(this, 1)
        binding.rbYes.setOnCheckedChangeListener(mg1)
        binding.rbNo.setOnCheckedChangeListener(mg1)
        // Validates the fields required by invoiceType, then dismisses and sends the checkout
        // request on behalf of the owning activity.
        binding.btnPositive.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                // Without a listener there is no activity to report to, so the dialog just closes.
                val holder = listener ?: run {
                    dismiss()
                    return
                }
                val type = invoiceType
                var token = ""
                var address = ""
                var invoiceTax = ""
                var invoiceTaxId = ""
                // Fields are checked in order: address, then for type 2 the corporate name and
                // then the tax ID; the first empty one shows the toast and returns, leaving the
                // dialog open. For example, type 2 with an address but no corporate name stops at
                // the corporate-name check and sends nothing.
                if (type != 0) {
                    address = DialogUtils.getText(binding.edtAddressEmail)
                    if (address.isEmpty()) {
                        ToastUtil.showMessageToast(context, context.getString(R.string.STR_TOAST_INSERT_ALL_FIELDS))
                        return
                    }
                    if (invoiceType == 2) {
                        invoiceTax = DialogUtils.getText(binding.edtInvoiceTax)
                        if (invoiceTax.isEmpty()) {
                            ToastUtil.showMessageToast(context, context.getString(R.string.STR_TOAST_INSERT_ALL_FIELDS))
                            return
                        }
                        invoiceTaxId = DialogUtils.getText(binding.edtInvoiceTaxId)
                        if (invoiceTaxId.isEmpty()) {
                            ToastUtil.showMessageToast(context, context.getString(R.string.STR_TOAST_INSERT_ALL_FIELDS))
                            return
                        }
                    }
                }
                // Dismissal happens only after validation has passed, so a rejected form stays on
                // screen.
                dismiss()
                if (type != 0) {
                    // The entered address is remembered on the member so setUpListeners can
                    // prefill it next time; with no member it is not saved.
                    HealthyApplication.holder.getInstance().member?.setAddress(address)
                }
                // The request runs against the listener's activity, not this dialog, since the
                // dialog is already dismissed.
                val vipActivity = holder.activity
                BaseActionBarActivity.showProgress(vipActivity, "")
                val currentVip = vipActivity.currentVip
                val doctorId = currentVip.doctorId
                val optionId = currentVip.id.toString()
                val callback = CallbackDispatcher(vipActivity, 5)
                // Prefer the in-memory token, otherwise decode the stored one
                val cachedToken = AppSession.token
                if (!cachedToken.isNullOrBlank()) {
                    token = AppSession.token!!
                } else {
                    // If reading or decoding the stored token fails, the error is only printed and
                    // token stays empty; the request is still sent.
                    try {
                        val storedToken = Prefs.getString("health_token", null)
                        if (!storedToken.isNullOrBlank()) {
                            token = TokenCodec.decode(storedToken)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val params = HashMap<String, String>()
                // token, doctorId and optionId are passed here in the same order as in the array
                // given to ApiClient.request below.
                RequestSigner.sign(params, "JqVUBQMTMdTRl8uS3ObCaJy8k4RssRfY", *arrayOf(token, doctorId, optionId))
                params["token"] = token
                params["doctor_id"] = doctorId
                params["option_id"] = optionId
                // Fields not used by the chosen type are sent as empty strings: type 1 sends blank
                // corporate_name and tax_id_number, and type 0 sends all three blank.
                params["invoice_type"] = type.toString()
                params["address"] = address
                params["corporate_name"] = invoiceTax
                params["tax_id_number"] = invoiceTaxId
                ParamsHelper.putLangAndData(params, "lang", LanguageUtils.getLanguageCode(), params, "data")
                // The URL is the configured base URL with a path appended, and
                // "checkoutCreditCardVip" names the operation; results go to the
                // CallbackDispatcher built above.
                ApiClient.request(callback, vipActivity,
                    DialogUtils.concat(HealthyApplication.holder.getInstance().serverConfig.baseUrl, "/JqVUBQMTMdTRl8uS3ObCaJy8k4RssRfY"),
                    "JqVUBQMTMdTRl8uS3ObCaJy8k4RssRfY", "checkoutCreditCardVip", params, null, true,
                    *arrayOf(token, doctorId, optionId))
            }
        })
        // Cancelling dismisses without touching the member or sending any request.
        binding.btnNegative.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                dismiss()
            }
        })
        // Matches the spinner's first entry, which setSelection(0) chooses below.
        invoiceType = 1
        // The string array must hold at least two entries, otherwise the indexing below throws.
        val invoiceTypes = context.resources.getStringArray(R.array.STR_ARR_TYPE_INVOICE)
        val types = mutableListOf<KeyValueItem>().apply {
            // The item keys "1" and "2" correspond to the invoiceType values used by
            // updateFieldStates and the positive button.
            add(KeyValueItem(invoiceTypes[0], StringBuilder().append(1).toString()))
            add(KeyValueItem(invoiceTypes[1], StringBuilder().append(2).toString()))
        }
        binding.spnType.adapter = InvoiceTypeAdapter(types, binding.spnType)
        binding.spnType.setSelection(0)
        binding.spnType.onItemSelectedListener = SpinnerItemSelectedListener(this)
        // Yes is the default choice, and checking it here fires the radio listener attached above.
        binding.radioGroup.check(R.id.rbYes)
        // A blank or missing stored address leaves the field as the layout defines it.
        val memberAddressEmail = HealthyApplication.holder.getInstance().member?.getAddress()
        if (!memberAddressEmail.isNullOrBlank()) {
            binding.edtAddressEmail.setText(memberAddressEmail)
        }
        // Assigning a new array replaces any filters already set on the tax ID field.
        val filters = arrayOf<InputFilter>(TextInputFilter(6))
        binding.edtInvoiceTaxId.filters = filters
        // One focus handler and one touch callback are shared across all three fields, so each
        // sees events from every field.
        val fcl = FocusChangeHandler(this, 5)
        binding.edtAddressEmail.onFocusChangeListener = fcl
        binding.edtInvoiceTax.onFocusChangeListener = fcl
        binding.edtInvoiceTaxId.onFocusChangeListener = fcl
        val callback = ForwardingCallback(this, 20)
        binding.edtAddressEmail.setTouchListener(callback)
        binding.edtInvoiceTax.setTouchListener(callback)
        binding.edtInvoiceTaxId.setTouchListener(callback)
    }

    /**
     * Case 1 shows and enables only the address and hides the tax fields; case 2 enables and shows
     * all three. Any other value hides the keyboard, dims the spinner to 0.3 and disables all
     * three fields without hiding them. Moving from that state to 1 re-enables only the address;
     * the tax fields stay disabled while hidden until case 2 enables them.
     */
    fun updateFieldStates() {
        val binding = binding as DialogInvoiceBinding
        when (invoiceType) {
            1 -> {
                binding.spnType.isEnabled = true
                binding.spnType.alpha = 1.0f
                enableInput(binding.edtAddressEmail, binding.tvTitleAddress)
                setFieldVisible(binding.edtAddressEmail, binding.tvTitleAddress, true)
                setFieldVisible(binding.edtInvoiceTax, binding.tvTitleInvoiceTax, false)
                setFieldVisible(binding.edtInvoiceTaxId, binding.tvTitleInvoiceTaxId, false)
            }
            2 -> {
                binding.spnType.isEnabled = true
                binding.spnType.alpha = 1.0f
                enableInput(binding.edtAddressEmail, binding.tvTitleAddress)
                enableInput(binding.edtInvoiceTax, binding.tvTitleInvoiceTax)
                enableInput(binding.edtInvoiceTaxId, binding.tvTitleInvoiceTaxId)
                setFieldVisible(binding.edtAddressEmail, binding.tvTitleAddress, true)
                setFieldVisible(binding.edtInvoiceTax, binding.tvTitleInvoiceTax, true)
                setFieldVisible(binding.edtInvoiceTaxId, binding.tvTitleInvoiceTaxId, true)
            }
            else -> {
                // Takes the first focusable field, checking address, corporate name and tax ID in
                // that order; if none is focusable, no keyboard is hidden.
                val focused = when {
                    binding.edtAddressEmail.isFocusable -> binding.edtAddressEmail
                    binding.edtInvoiceTax.isFocusable -> binding.edtInvoiceTax
                    else -> if (binding.edtInvoiceTaxId.isFocusable) binding.edtInvoiceTaxId else null
                }
                focused?.let {
                    // The field's own context is used when it is an Activity, otherwise the
                    // application's current activity.
                    SystemUtils.hideKeyboardFrom((if (it.context is Activity) it.context as Activity else null) ?: HealthyApplication.holder.getInstance().currentActivity, it)
                }
                binding.spnType.isEnabled = false
                binding.spnType.alpha = 0.3f
                disableField(binding.edtAddressEmail, binding.tvTitleAddress)
                disableField(binding.edtInvoiceTax, binding.tvTitleInvoiceTax)
                disableField(binding.edtInvoiceTaxId, binding.tvTitleInvoiceTaxId)
            }
        }
    }

    /**
     * Removes input and focus and dims the field and its title to 0.3, the same dimming used for
     * the spinner.
     */
    private fun disableField(editText: CEditText, title: CTextView) {
        editText.run {
            disableInput()
            clearFocus()
            title.alpha = 0.3f
            alpha = 0.3f
        }
    }

    companion object {
        @JvmStatic
        fun enableInput(editText: CEditText, title: CTextView) {
            editText.run {
                isFocusableInTouchMode = true
                isFocusable = true
                isCursorVisible = true
                setOnTouchListener(editText)
                clearFocus()
                title.alpha = 1.0f
                alpha = 1.0f
            }
        }

        @JvmStatic
        fun setFieldVisible(editText: CEditText, title: CTextView, visible: Boolean) {
            val vis = if (visible) View.VISIBLE else View.GONE
            title.visibility = vis
            editText.visibility = vis
        }
    }
}
