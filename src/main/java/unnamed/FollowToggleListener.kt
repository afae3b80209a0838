/*
 * Toggles the follow flag of one row by passing a flipped deep copy to the activity for saving.
 * Clicks are ignored until the adapter's initial load has finished and while it has no activity.
 */
package unnamed

import android.view.View
import com.gardatix.dho.mbr.model.FollowSettingHnsObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class FollowToggleListener(val parent: FollowUpSettingAdapter, val viewHolder: FollowUpSettingAdapter.FollowUpViewHolder) : ThrottledClickListener() {
    override fun onThrottledClick(view: View) {
        val activity = parent.activity
        if (activity == null || !parent.initialLoad) {
            return
        }

        parent.enableAfterDelay()

        try {
            // absoluteAdapterPosition is -1 when the holder is no longer bound, so such clicks are
            // dropped.
            val index = viewHolder.absoluteAdapterPosition
            if (index >= 0) {
                val data = parent.items[index] as FollowSettingHnsObject
                // Deep copy through serialization
                val bo = ByteArrayOutputStream()
                val os = ObjectOutputStream(bo)
                os.writeObject(data)
                os.close()
                val bi = ByteArrayInputStream(bo.toByteArray())
                val obj = ObjectInputStream(bi).readObject() as FollowSettingHnsObject
                // The list item keeps its old isFollow; only the copy carries the new value to
                // saveFollowStatus. Copying requires FollowSettingHnsObject to be Serializable.
                obj.isFollow = !data.isFollow
                activity.saveFollowStatus(obj)
            }
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
    }
}
