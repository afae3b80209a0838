// Receives each pinch step of a ScaleGestureHelper: the scale factor since the last step and the
// focus point it applies around.
package unnamed;

public interface ScaleCallback {
    void applyScale(float deltaScale, float focusX, float focusY);
}
