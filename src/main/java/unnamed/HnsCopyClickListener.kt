/*
 * Opens the next-return-date picker for one follow-up row, handing it a deep copy of that row's
 * FollowSettingHnsObject made by serializing and deserializing it. Clicks are ignored until the
 * adapter has an activity and initialLoad is true, and enableAfterDelay runs before any work.
 */
package unnamed

import android.view.View
import com.gardatix.dho.mbr.model.FollowSettingHnsObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class HnsCopyClickListener(
    val controller: FollowUpSettingAdapter,
    val holder: FollowUpSettingAdapter.FollowUpViewHolder
) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        val activity = controller.activity
        if (activity == null || !controller.initialLoad) {
            return
        }
        controller.enableAfterDelay()
        try {
            val pos = holder.absoluteAdapterPosition
            // absoluteAdapterPosition is -1 when the holder is no longer bound to a row, so
            // nothing is copied then.
            if (pos >= 0) {
                val hnsStatus = controller.items[pos] as FollowSettingHnsObject
                // Deep copy through Java serialization
                val bos = ByteArrayOutputStream()
                val oos = ObjectOutputStream(bos)
                oos.writeObject(hnsStatus)
                oos.close()
                val bis = ByteArrayInputStream(bos.toByteArray())
                val ois = ObjectInputStream(bis)
                val followSetting = ois.readObject() as FollowSettingHnsObject
                // The picker gets the copy, so changes made through it do not alter
                // controller.items[pos].
                activity.showNextReturnDatePicker(followSetting)
            }
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
    }
}
