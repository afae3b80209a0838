/*
 * Opens the edit screen for a follow-up setting row when it is tapped, using the throttling in
 * ThrottledClickListener. It acts only when the adapter has an activity and initialLoad is true.
 * It sends a deep copy of the row's object, made by serialization, and starts the screen with
 * request code 10.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.gardatix.dho.mbr.activity.EditItemHNSActivity
import com.gardatix.dho.mbr.activity.HNSActivity
import com.gardatix.dho.mbr.model.FollowSettingHnsObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class EditItemClickListener(
    val adapter: FollowUpSettingAdapter,
    val holder: FollowUpSettingAdapter.FollowUpViewHolder
) : ThrottledClickListener() {

    override fun onThrottledClick(v: View) {
        val activity: HNSActivity? = adapter.activity
        if (activity == null || !adapter.initialLoad) return
        // enableAfterDelay runs before the position check, so it still runs when the row has no
        // position.
        adapter.enableAfterDelay()

        val position = holder.getAbsoluteAdapterPosition()
        // A negative position means the holder no longer matches a row, so nothing opens.
        if (position < 0) return

        try {
            val original = adapter.items[position] as FollowSettingHnsObject

            // Clone the object by serialization
            val clonedObject = ByteArrayOutputStream().let { baos ->
                ObjectOutputStream(baos).use { it.writeObject(original) }
                // Writing the object out and reading it back gives a separate deep copy. This
                // needs the object and everything it references to be Serializable.
                ObjectInputStream(ByteArrayInputStream(baos.toByteArray())).readObject()
            } as FollowSettingHnsObject

            // Launch the activity
            val intent = Intent(activity, EditItemHNSActivity::class.java).apply {
                putExtra("bundle.extra.hns_type_view", 2)
                putExtra("currentUnixTimeLong", activity.currentUnixTime)
                putExtra("bundle.extra.object", clonedObject)
            }

            activity.startActivityWithRequest(intent, 10)

        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
    }
}
