/*
 * Writes a doctor's synced and visible values into two columns of the contact row matching the
 * doctor's serial and the adapter's owner id.
 */
package unnamed

/**
 * Background task that writes the doctor's hidden and unbind flags to the DB.
 */
class FlagUpdateTask(private val doctor: HealthRecord2, private val adapter: DoctorListAdapter2) : TaskLauncher.TaskListener {

    override fun onSuccess(vararg params: Any?) {
        try {
            val database = ContactDao.INSTANCE
            val peerFreePPId = doctor.serial
            val ownerId = adapter.ownerId
            val columns = arrayOf("mc_peer_hidden_flag", "mc_unbind_flag")
            // Values pair with columns by index: synced goes to mc_peer_hidden_flag, visible to
            // mc_unbind_flag.
            val values = arrayOf<Any>(doctor.synced, doctor.visible)
            try {
                database.updateWithDefaultDb(ContactDao.ownerAndPeerClause(peerFreePPId, ownerId), null, columns, values)
            } catch (e: Exception) {
                // Errors are printed here and not rethrown, so no exception reaches the caller.
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(e: Exception) {

    }
}
