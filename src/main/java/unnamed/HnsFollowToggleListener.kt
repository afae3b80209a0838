/*
 * Flips the follow flag of one follow-up row and passes the result to the activity's
 * saveFollowStatus. The row's FollowSettingHnsObject is deep-copied through Java serialization
 * first, so the adapter's item is left as it was. Clicks are ignored until the adapter has an
 * activity and initialLoad is true, and enableAfterDelay runs before any work.
 */
package unnamed

import android.view.View
import com.gardatix.dho.mbr.model.FollowSettingHnsObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class HnsFollowToggleListener(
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
                // The new flag is read from the original, not the copy. For example, if the row
                // holds isFollow true, the copy is saved with false while controller.items[pos]
                // still holds true.
                followSetting.isFollow = !hnsStatus.isFollow
                activity.saveFollowStatus(followSetting)
            }
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
    }
}
