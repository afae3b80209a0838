/*
 * Stores a peer's two contact flags when a background task runs. onEvent writes the peer's synced
 * value to the mc_peer_hidden_flag column and its visible value to the mc_unbind_flag column, in
 * the row matched by the peer serial and the activity's account id. Any failure is only printed,
 * and onError does nothing.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.ListHiddenDoctorActivity;

public final class HiddenFlagTask implements BackgroundTask.TaskListener {
  public final DoctorInfo peerInfo;
  public final ListHiddenDoctorActivity activity;

  public HiddenFlagTask(DoctorInfo peerInfo, ListHiddenDoctorActivity activity) {
    this.peerInfo = peerInfo;
    this.activity = activity;
  }

  @Override
  public final void onEvent(Object... params) {
    final DoctorInfo peerInfo = this.peerInfo;

    try {
      BaseDao baseDao = ContactDao.INSTANCE;
      String serial = peerInfo.serial;
      String accountId = this.activity.accountId;
      String[] columns = new String[]{"mc_peer_hidden_flag", "mc_unbind_flag"};
      Object[] values = new Object[]{peerInfo.synced, peerInfo.visible};

      try {
        baseDao.updateWithDefaultDb(ContactDao.ownerAndPeerClause(serial, accountId), null, columns, values);
      } catch (Exception e) {
        e.printStackTrace();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onError(Exception exception) {
  }
}
