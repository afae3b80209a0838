/*
 * One action run by a dialog button; ActionClickListener type 1 calls it before dismissing the
 * activity's permission dialog.
 */
package unnamed;

public interface DialogActionListener {
    void onAction();
}
