/*
 * Shows a new alarm next to the existing alarms it collides with and lets the user confirm or
 * cancel. setUpViews builds the list once: the new alarm first, marked enabled, followed by a
 * serialized deep copy of each original, marked disabled. setUpListeners hands that list to an
 * AlarmAdapter in a vertical RecyclerView. Cancel only dismisses, while OK dismisses and then
 * passes the listener's payload list to the owning AlarmEditDetailActivity's editAlarm.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmEditDetailActivity
import com.gardatix.dho.mbr.model.AlarmObject
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CTextView
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.ArrayList

/**
 * The passed alarm itself is modified in setUpViews, while originals is only read.
 */
class AlarmConflictDialog(activity: AlarmEditDetailActivity,
                          private val alarm: AlarmObject,
                          private val originals: ArrayList<AlarmObject>,
                          private val listener: CallbackHolder?) : BaseBindingDialog(activity) {

    /**
     * Filled in setUpViews and shown by the adapter created in setUpListeners; nothing notifies
     * the adapter of later changes.
     */
    private val conflicts = ArrayList<AlarmObject>()

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * tvNote and tvTitle are only checked for presence, while the other views are kept in the
     * binding.
     */
    override fun createBinding(): AlarmConflictBinding {
        val view = layoutInflater.inflate(R.layout.dialog_alarm_confict_detail, null, false)
        // Every required child is checked in turn; id holds the one reported when missing
        var id = R.id.btnCancel
        val btnCancel = ViewBindings.findChildViewById<CButton>(view, R.id.btnCancel)
        if (btnCancel != null) {
            id = R.id.btnOk
            val btnOk = ViewBindings.findChildViewById<CButton>(view, R.id.btnOk)
            if (btnOk != null) {
                id = R.id.lvSchedule
                val lvSchedule = ViewBindings.findChildViewById<RecyclerView>(view, R.id.lvSchedule)
                if (lvSchedule != null) {
                    id = R.id.tvNote
                    if (ViewBindings.findChildViewById<CTextView>(view, R.id.tvNote) != null) {
                        id = R.id.tvTitle
                        if (ViewBindings.findChildViewById<CTextView>(view, R.id.tvTitle) != null) {
                            id = R.id.view_button
                            val viewButton = ViewBindings.findChildViewById<View>(view, R.id.view_button)
                            if (viewButton != null) {
                                id = R.id.viewFormat
                                val viewFormat = ViewBindings.findChildViewById<View>(view, R.id.viewFormat)
                                if (viewFormat != null) {
                                    id = R.id.view_format_group_button
                                    val viewFormatGroupButton = ViewBindings.findChildViewById<View>(view, R.id.view_format_group_button)
                                    if (viewFormatGroupButton != null) {
                                        id = R.id.view_line_1
                                        val viewLine1 = ViewBindings.findChildViewById<View>(view, R.id.view_line_1)
                                        if (viewLine1 != null) {
                                            return AlarmConflictBinding(view as ConstraintLayout, btnCancel, btnOk, lvSchedule, viewButton, viewFormat,
                                                    viewFormatGroupButton, viewLine1)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; id names the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setUpViews() {
        // Sets the flag on the caller's own object and puts it at index 0, ahead of the copies.
        alarm.isEnabled = true
        conflicts.add(alarm)

        for (item in originals) {
            try {
                // Deep copy through serialization so the originals stay untouched
                val bos = ByteArrayOutputStream()
                val out = ObjectOutputStream(bos)
                out.writeObject(item)
                out.close()

                val bis = ByteArrayInputStream(bos.toByteArray())
                val ois = ObjectInputStream(bis)
                val copy = ois.readObject() as AlarmObject
                // Copies are switched off, so with two originals the list reads: the enabled new
                // alarm, then two disabled copies.
                copy.isEnabled = false
                conflicts.add(copy)
            } catch (e: CloneNotSupportedException) {
                e.printStackTrace()
            }
        }
    }

    override fun setUpListeners() {
        (binding as AlarmConflictBinding).btnOk.setOnClickListener(enterAnimator)
        (binding as AlarmConflictBinding).btnCancel.setOnClickListener(enterAnimator)
        (binding as AlarmConflictBinding).lvSchedule.layoutManager = LinearLayoutManager(context)
        // Tells RecyclerView that its own size does not depend on the adapter contents.
        (binding as AlarmConflictBinding).lvSchedule.setHasFixedSize(true)
        (binding as AlarmConflictBinding).lvSchedule.adapter = AlarmAdapter(conflicts)
    }

    override fun onBindView(view: View) {
        when (view.id) {
            (binding as AlarmConflictBinding).btnCancel.id -> dismiss()
            (binding as AlarmConflictBinding).btnOk.id -> {
                // The dialog is dismissed before saving, and without a listener nothing is saved.
                dismiss()
                listener?.run {
                    val alarmDetailActivity = first as AlarmEditDetailActivity
                    // The saved list is the listener's payload, not conflicts; the target cast
                    // throws ClassCastException if target is another type.
                    @Suppress("UNCHECKED_CAST")
                    val nAlarm = second as ArrayList<AlarmObject>
                    alarmDetailActivity.editAlarm(nAlarm)
                }
            }
        }
    }
}
