/*
 * A BaseDialogView subclass that passes null and 0 to its parent and adds nothing.
 */
package unnamed;

public final class EmptyDialogView extends BaseDialogView {

    protected EmptyDialogView() {
        super(null, 0);
    }
}
