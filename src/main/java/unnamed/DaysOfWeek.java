/*
 * Holds an int bit set tagged with a kind. Only kind 0 gets a custom toString, which wraps the
 * bits in a "DaysOfWeek{mBitSet=...}" label; other kinds fall back to Object.toString.
 */
package unnamed;

public final class DaysOfWeek{
    public final int kind;

    public int mBits;

    public DaysOfWeek(int bits, int kind) {
        this.kind = kind;
        mBits = bits;
    }

    public int getBits() {
        return this.mBits;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return StringConcat.join(this.mBits, "DaysOfWeek{mBitSet=", "}");
            default:
                return super.toString();
        }
    }
}
