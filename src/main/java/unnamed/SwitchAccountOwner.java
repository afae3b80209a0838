/*
 * Holds the switch-account dialog for the add-account LoginDialog that receives it.
 */
package unnamed;

public final class SwitchAccountOwner {

    public final SwitchAccountDialog dialog;

    public SwitchAccountOwner(SwitchAccountDialog dialog) {
        this.dialog = dialog;
    }
}
