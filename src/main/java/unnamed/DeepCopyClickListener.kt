/*
 * Handles a throttled click on a follow-up setting row. It first checks that the adapter has an
 * activity and has finished its initial load, then asks the adapter to re-enable clicks later. It
 * deep-copies the row's FollowSettingHnsObject by Java-serializing it to bytes and reading it
 * back. The copy goes to the activity's return-date picker, so edits made there are not made on
 * the adapter's own list item.
 */
package unnamed

import android.view.View
import com.gardatix.dho.mbr.activity.HNSActivity
import com.gardatix.dho.mbr.model.FollowSettingHnsObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * 列表项点击事件：深拷贝当前位置的设置项并交给 Activity 处理。
 */
class DeepCopyClickListener(
    val owner: FollowUpSettingAdapter,
    val holder: FollowUpSettingAdapter.FollowUpViewHolder
) : ThrottledClickListener() {

    /**
     * 在父类节流控制下执行深拷贝。
     */
    override fun onThrottledClick(view: View) {
        val adapter: FollowUpSettingAdapter = owner
        val activity: HNSActivity = adapter.activity ?: return
        // Clicks arriving before the adapter's initial load is done are ignored.
        if (!adapter.initialLoad) return

        adapter.enableAfterDelay()

        try {
            val absoluteAdapterPosition: Int = holder.absoluteAdapterPosition
            // A holder that is not bound to a row reports a negative position, so the click is
            // dropped instead of indexing the list.
            if (absoluteAdapterPosition < 0) return

            val objectToReturn = adapter.items[absoluteAdapterPosition] as FollowSettingHnsObject

            // 深拷贝：Java 序列化 + 反序列化
            val byteArrayOutputStream = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(objectToReturn)
            objectOutputStream.close()

            val byteArrayInputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
            val objectInputStream = ObjectInputStream(byteArrayInputStream)
            val deep =
                objectInputStream.readObject() as FollowSettingHnsObject

            activity.showNextReturnDatePicker(deep)
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
    }
}
