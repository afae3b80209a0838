// A chat contact of the signed-in member: one row of the m_contact table, as ContactDao maps it.
package unnamed;

public class Contact {
    /** mc_id, the row key. */
    public int id;
    /** mc_peer_dho_id. */
    public String peerDhoId = "";
    /** mc_peer_freepp_id. */
    public String peerFreePpId = "";
    /** mc_owner_dho_id: the DHO id of the member who owns this contact row. */
    public String ownerDhoId = "";
    /** mc_peer_fullname. */
    public String peerFullname = "";
    /** mc_peer_avatar. */
    public String peerAvatar = "";
    /** mc_peer_gender. */
    public String peerGender = "";
    /** mc_last_contact_time. */
    public long lastContactTime;
    /** mc_unread_count. */
    public int unreadCount;
    /** mc_authorize_status: 1 when the peer is authorized. */
    public int authorizeStatus;
    /** mc_miss_call_status. */
    public boolean missCallStatus;
    /** mc_peer_hidden_flag. */
    public boolean peerHiddenFlag;
    /** mc_peer_type. */
    public int peerType;
    /** mc_unbind_flag. */
    public boolean unbindFlag;
    /** Text of the last message, shown in lists; kept in memory only (m_contact has no column for it). */
    public String lastMessage = "";
}
