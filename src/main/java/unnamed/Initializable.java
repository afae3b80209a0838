// A Resource that does some work (e.g. Bitmap.prepareToDraw) once it is handed out, off the
// decode path: initialize() is called before first use.
package unnamed;

public interface Initializable {
    void initialize();
}
