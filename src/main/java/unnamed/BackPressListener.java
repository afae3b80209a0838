// Told by CConstraintLayout when the back key reaches it before the input method.
package unnamed;

public interface BackPressListener {
    void onBack();
}
