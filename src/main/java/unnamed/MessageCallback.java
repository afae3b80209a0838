/*
 * On success, builds a JSON payload describing the signed-in member and sends it through FreeppSDK
 * to the doctor's serial. Does nothing when no member is held.
 */
package unnamed;

import com.quarovex.freeppsdk.FreeppSDK;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.model.MemberObject;

public final class MessageCallback implements TaskLauncher.TaskListener {
    public final HealthRecord2 doctor;
    public final boolean isMsg;
    public final String type;

    public MessageCallback(boolean isMsg, String type, HealthRecord2 doctor, NotificationSender sender) {
        this.isMsg = isMsg;
        this.type = type;
        this.doctor = doctor;
    }

    @Override
    public final void onSuccess(Object... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        MemberObject member = HealthyApplication.holder.getInstance().member;
        if (member != null) {
            try {
                JsonObject2 json = new JsonObject2();
                // putOpt takes the value first and the key second, the reverse of putObject. Both
                // "name" and "first_name" carry the full name.
                json.putOpt(member.getFullName(), "name");
                json.putOpt(member.getFullName(), "first_name");
                // The flag is sent as the string "1" or "0", not as a JSON boolean.
                json.putObject("msg", isMsg ? "1" : "0");
                json.putObject("type", this.type);
                json.putOpt(member.getId(), "id");
                json.putObject("sender", 1);
                FreeppSDK freeppSDK = FreeppSDK.getInstance();
                HealthRecord2 doctor = this.doctor;
                // Tagged with the value of MimeType2.APPLICATION_JSON, with the payload sent as
                // its JSON text.
                freeppSDK.sendMessage(doctor.serial, MimeType2.APPLICATION_JSON.mimeValue, json.toString(), null, null);
            } catch (Exception e) {
                // the message is not sent when the payload cannot be built
            }
        }
    }

    @Override
    public final void onError(Exception exception) {}
}
