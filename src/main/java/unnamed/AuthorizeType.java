// The actions a member can take on a doctor profile that may first need the doctor's authorization.
package unnamed;

/**
 * DoctorProfileActivity.handleActionType switches on the ordinal, so the order is part of the
 * contract: 0 stop/resume messages, 1 authorize, 4 favorite (connectDoctorAccount sends the
 * favorite flag), 5 rate the doctor, 6 refetch the profile before chatting, 8 apply exam data,
 * 9 load the VIP cards, 10 open a VIP option; 2, 3 and 7 (following a clinic is done by
 * handleJoinStatus itself) have no branch there.
 */
public enum AuthorizeType {
    STOP_MESSAGE_TYPE,
    AUTHORIZE_TYPE,
    APPROVAL_AUTHORIZE_TYPE,
    CHANGE_AUTHORIZE_TYPE,
    FAVORITE_TYPE,
    SCORING_TYPE,
    CHAT_TYPE,
    FOLLOW_SMART_CLINIC_TYPE,
    DATA_IMPORT_TYPE,
    VIP_SUBSCRIPTION_TYPE,
    VIP_OPTION_DETAIL_TYPE
}
