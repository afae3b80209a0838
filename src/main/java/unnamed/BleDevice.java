// A peer known by its address (its Free PP id), as DoctorJsonListener unbinds it.
package unnamed;

public final class BleDevice {
    public String address = "";
}
