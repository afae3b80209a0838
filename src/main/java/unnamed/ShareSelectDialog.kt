/*
 * Shows a dialog that lets the user choose between sharing with a member or with a doctor, then
 * opens the matching invite screen from the hosting share list. createBinding builds the view
 * binding by hand, setUpListeners fills in the texts and attaches click handlers, and onBindView
 * reacts to those clicks. The choice lives in shareMode. The two option rows change it and
 * updateIcons shows it. The OK button reads it to pick the target activity and passes data taken
 * from the ShareListActivity that the controller holds.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.activity.lifecare.InviteShareDoctorActivity
import com.gardatix.dho.mbr.activity.lifecare.InviteShareMemberActivity
import com.gardatix.dho.mbr.activity.lifecare.ShareListActivity
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CTextView

class ShareSelectDialog(activity: BaseActionBarActivity, val title: String, val controller: CallbackDispatcher) : BaseBindingDialog(activity), RadioGroup.OnCheckedChangeListener {
    /**
     * Selected share target: 1 means member, and any other value (the doctor row sets 2) means
     * doctor. It starts at 1, so pressing OK without touching an option opens the member invite.
     */
    var shareMode : Int = 1

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Inflates the layout without a parent and resolves every required child in a fixed order,
     * stopping at the first one that is absent. Each level sets missingId before its lookup, so
     * the failure names exactly that view. For example, if tvMember is missing, missingId has just
     * been set to tvMember and the NullPointerException reports its resource name.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.dialog_select_share, null, false)
        // tracks the view that could not be found, for the error message
        var missingId = R.id.btnCancel
        val btnCancel = ViewBindings.findChildViewById<CButton>(view, R.id.btnCancel)
        if (btnCancel != null) {
            missingId = R.id.btnOk
            val btnOk = ViewBindings.findChildViewById<CButton>(view, R.id.btnOk)
            if (btnOk != null) {
                missingId = R.id.tvDoctor
                val tvDoctor = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDoctor)
                if (tvDoctor != null) {
                    missingId = R.id.tvItemName
                    val tvItemName = ViewBindings.findChildViewById<CTextView>(view, R.id.tvItemName)
                    if (tvItemName != null) {
                        missingId = R.id.tvMember
                        val tvMember = ViewBindings.findChildViewById<CTextView>(view, R.id.tvMember)
                        if (tvMember != null) {
                            missingId = R.id.viewFormat
                            val viewFormat = ViewBindings.findChildViewById<View>(view, R.id.viewFormat)
                            if (viewFormat != null) {
                                missingId = R.id.view_format_group_button
                                val viewFormatGroupButton = ViewBindings.findChildViewById<View>(view, R.id.view_format_group_button)
                                if (viewFormatGroupButton != null) {
                                    missingId = R.id.view_line_1
                                    val viewLine1 = ViewBindings.findChildViewById<View>(view, R.id.view_line_1)
                                    if (viewLine1 != null) {
                                        missingId = R.id.view_line_button
                                        val viewLineButton = ViewBindings.findChildViewById<View>(view, R.id.view_line_button)
                                        if (viewLineButton != null) {
                                            missingId = R.id.viewLineControlButton
                                            val viewLineControlButton = ViewBindings.findChildViewById<View>(view, R.id.viewLineControlButton)
                                            if (viewLineControlButton != null) {
                                                // Reached only when all ten children exist; the
                                                // layout's root must be a ConstraintLayout or this
                                                // cast throws.
                                                return DialogSelectShareBinding(view as ConstraintLayout, btnCancel, btnOk, tvDoctor, tvItemName,
                                                    tvMember, viewFormat, viewFormatGroupButton, viewLine1, viewLineButton, viewLineControlButton)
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun setUpViews() {

    }

    /**
     * Sets the title and the localized button labels, then wires OK and both option rows to the
     * shared enterAnimator listener. Cancel gets its own throttled listener that just closes the
     * dialog.
     */
    override fun setUpListeners() {
        (binding as DialogSelectShareBinding).tvItemName.text = title
        (binding as DialogSelectShareBinding).btnCancel.text = activity.getString(R.string.STR_BTN_CANCEL)
        (binding as DialogSelectShareBinding).btnOk.text = activity.getString(R.string.STR_BTN_OK)
        (binding as DialogSelectShareBinding).btnOk.setOnClickListener(enterAnimator)
        (binding as DialogSelectShareBinding).tvMember.setOnClickListener(enterAnimator)
        (binding as DialogSelectShareBinding).tvDoctor.setOnClickListener(enterAnimator)
        (binding as DialogSelectShareBinding).btnCancel.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                dismiss()
            }
        })
    }

    /**
     * Dispatches clicks by view id: OK is matched against the R.id constant, and the other three
     * against the ids of the bound views.
     */
    override fun onBindView(v: View) {
        val id = v.id
        if (id == R.id.btnOk) {
            val mode = shareMode
            // The controller's target must be a ShareListActivity; any other host makes this cast
            // throw.
            val activity = (controller.target as ShareListActivity)
            val list = activity.doctorEmails
            activity.skipReload = true
            // Mode 1 opens the member invite with both the already shared contact keys and the
            // doctor emails. Any other mode opens the doctor invite with only the doctor emails.
            // Both carry the two health service ids and use the same request code.
            if (mode == 1) {
                val i = Intent(activity, InviteShareMemberActivity::class.java)
                val listShared = activity.contactKeys
                i.putExtra("bundle.extra.list_email_or_phone", listShared)
                i.putExtra("bundle.extra.list_email_doctor", list)
                i.putExtra("bundle.extra.health_service_id", activity.healthServiceId)
                i.putExtra("bundle.extra.m_health_service_id", activity.mHealthServiceId)
                activity.startActivityWithRequest(i, 2508)
            } else {
                val i = Intent(activity, InviteShareDoctorActivity::class.java)
                i.putExtra("bundle.extra.list.email.shared", list)
                i.putExtra("bundle.extra.health_service_id", activity.healthServiceId)
                i.putExtra("bundle.extra.m_health_service_id", activity.mHealthServiceId)
                activity.startActivityWithRequest(i, 2508)
            }
            // The dialog closes once the invite screen has been started, in either mode.
            dismiss()

        } else if (id == (binding as DialogSelectShareBinding).btnCancel.id) {
            dismiss()
        } else if (id == (binding as DialogSelectShareBinding).tvMember.id) {
            // Reacts only when the choice actually changes: tapping Member while shareMode is 2
            // sets it to 1 and swaps the icons, and tapping it again does nothing.
            if(shareMode != 1) {
                shareMode = 1
                updateIcons()
            }
        } else if (id == (binding as DialogSelectShareBinding).tvDoctor.id) {
            if(shareMode != 2) {
                shareMode = 2
                updateIcons()
            }
        }
    }

    // drawable ic_radio_option_selected marks the chosen option, ic_radio_option_unselected the other one
    fun updateIcons() {
        // Within this class it is called only after shareMode changes; mode 1 highlights the
        // member row, and any other value highlights the doctor row.
        if(shareMode == 1) {
            (binding as DialogSelectShareBinding).tvMember.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_option_selected, 0, 0, 0)
            (binding as DialogSelectShareBinding).tvDoctor.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_option_unselected, 0, 0, 0)
        }
        else {
            (binding as DialogSelectShareBinding).tvMember.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_option_unselected, 0, 0, 0)
            (binding as DialogSelectShareBinding).tvDoctor.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_option_selected, 0, 0, 0)
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
    }
}
