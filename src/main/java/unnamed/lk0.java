/*
 * Chooses once, at class load, the q implementation held in b; a_4 is a shared Serializable
 * instance.
 */
package unnamed;

import java.io.Serializable;

public abstract class lk0 {
    public static final q b;
    public static final a a_4 = new a();

    // picks the platform implementation by SDK level
    static {
        ei0.a.getClass();
        Integer sdkInt = b70.a.a;
        // bx is used only for a known SDK level below 34; an unknown (null) level falls to fi0.
        b = sdkInt != null && sdkInt.intValue() < 34 ? new bx() : new fi0();
    }

    public static final class a extends lk0 implements Serializable {
    }
}
