/*
 * Stores a peer's two contact flags when a background task runs. onSuccess writes the peer's synced
 * value to the mc_peer_hidden_flag column and its visible value to the mc_unbind_flag column, in
 * the row matched by the peer serial and the activity's account id. Any failure is only printed,
 * and onError does nothing.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.ListHiddenDoctorActivity;

public final class HiddenFlagTask implements TaskLauncher.TaskListener {
  public final HealthRecord2 peerInfo;
  public final ListHiddenDoctorActivity activity;

  public HiddenFlagTask(HealthRecord2 peerInfo, ListHiddenDoctorActivity activity) {
    this.peerInfo = peerInfo;
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object... params) {
    final HealthRecord2 peerInfo = this.peerInfo;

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
