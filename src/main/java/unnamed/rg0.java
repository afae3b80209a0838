// Scrolling listener of a spinner wheel (antistatic.spinnerwheel.AbstractWheel.o): a() when the
// wheel starts scrolling, b() when the scroll has finished.
package unnamed;

public interface rg0 {
    void a();

    void b();
}
