// The camera preview frame a scan result was decoded from: its raw bytes, size and rotation
// (held by ScanResultHolder next to the decoded zxing Result).
package unnamed;

public final class ScanSource {
    public final byte[] data;
    public final int width;
    public final int height;
    public final int rotation;

    public ScanSource(byte[] data, int width, int height, int rotation) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
