/*
 * Layout resource ids for validator dialogs and rows; integration_validator_dialog_row_item is
 * assigned in a static block, so it is not a compile-time constant and is read at run time.
 */
package unnamed;

public final class ValidatorLayoutIds {
    public static final int dialog_linking_validator = 2131558568;
    public static final int linking_validator_dialog_row_item = 2131558681;
    public static final int dialog_integration_validator = 2131558566;
    public static final int integration_validator_dialog_row_item;

    static {
        integration_validator_dialog_row_item = 2131558594;
    }
}
