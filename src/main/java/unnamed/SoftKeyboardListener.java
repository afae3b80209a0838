// Told by CLinearLayout/CConstraintLayout when the soft keyboard opens or closes over the layout.
package unnamed;

public interface SoftKeyboardListener {
    /** The keyboard has closed. */
    void onHidden();

    /** The keyboard has opened. */
    void onShown();
}
