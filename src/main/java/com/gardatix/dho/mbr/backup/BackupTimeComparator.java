/*
 * Comparator callback for BackupInfo lists: invoke casts both arguments and compares their
 * timeLocal values with the second argument's value first, reversing the order so newer backups
 * sort ahead.
 */
package com.gardatix.dho.mbr.backup;

import kotlin.jvm.functions.Function2;
import unnamed.Intrinsics;

public final class BackupTimeComparator implements Function2 {
    public static final BackupTimeComparator INSTANCE = new BackupTimeComparator(2);

    @Override
    public final Object invoke(Object first, Object second) {
        BackupInfo o1 = (BackupInfo) first;
        BackupInfo o2 = (BackupInfo) second;
        return Intrinsics.compare(o2.timeLocal, o1.timeLocal);
    }

    public BackupTimeComparator(int arity) {
    }
}
