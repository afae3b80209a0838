// Ties a ReloginDialog to the switch-account dialog that opened it: the sign-in goes through that dialog's LoginController.
package unnamed;

public final class ReloginCallback {
    public final SwitchAccountDialog host;

    public ReloginCallback(SwitchAccountDialog host) {
        this.host = host;
    }
}
