/*
 * Holds sum helpers that add further ints to zzjg.zzA(a), and a four-string join.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzjg;

public final class SumUtils {
    public static int sumThree(int a, int b, int c) {
        return zzjg.zzA(a) + b + c;
    }

    public static int sumFour(int a, int b, int c, int d) {
        return zzjg.zzA(a) + b + c + d;
    }

    public static StringBuilder concatStrings(String s1, int expectedLen, String s2, String s3, String s4) {
        // expectedLen only sets the initial capacity; the builder grows if it is too small.
        return new StringBuilder(expectedLen).append(s1).append(s2).append(s3).append(s4);
    }
}
