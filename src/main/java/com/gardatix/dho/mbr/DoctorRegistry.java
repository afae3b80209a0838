/*
 * Keeps two process-wide lists of Doctor records chosen by listSel: 0 means doctors and any other
 * value means hiddenDoctors. Records are found with the Doctor's equals through indexOf, contains
 * and remove, and isHidden and removeEverywhere build probes that carry only a serial. Each
 * instance method holds the instance monitor and also the per-list Boolean lock. Replacements keep
 * a record's position, while sort rebuilds a list in comparator order.
 */
package com.gardatix.dho.mbr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.HealthRecord2;
import kotlin.collections.CollectionsKt;

public final class DoctorRegistry {

    public static final DoctorRegistry instance = new DoctorRegistry();

    /** The same registry under the name several Java callers use. */
    public static final DoctorRegistry INSTANCE = instance;

    public static final Boolean doctorLock = true;

    /**
     * This is the same object as doctorLock, so both lists are guarded by one monitor.
     */
    public static final Boolean hideLock = DoctorRegistry.doctorLock;

    /**
     * The copy-on-write backing lets iteration run over a snapshot while other threads change the
     * list.
     */
    public static final List<HealthRecord2> doctors = Collections.synchronizedList(new CopyOnWriteArrayList<>());

    public static final List<HealthRecord2> hiddenDoctors = Collections.synchronizedList(new CopyOnWriteArrayList<>());

    /**
     * Returns the live shared list, not a copy, so callers' edits change the registry directly;
     * being static, it synchronizes on the class rather than on the instance.
     */
    public static synchronized List<HealthRecord2> getList(int listSel) {
        return listSel == 0 ? doctors : hiddenDoctors;
    }

    /**
     * Null and ignored records are dropped. An equal record that is already present is swapped in
     * at its old index, so order and size are kept; otherwise the record is appended. For example,
     * [A, B] plus B2 equal to B gives [A, B2].
     */
    public synchronized void putDoctor(int listSel, HealthRecord2 doctor) {
        List<HealthRecord2> list;
        Boolean lock;

        if (doctor == null || doctor.getIgnored()) return;
        if (listSel == 0) {
            lock = doctorLock;
            synchronized(lock) {
                list = doctors;
                int index = list.indexOf(doctor);
                if (index >= 0) {
                    list.remove(index);
                    list.add(index, doctor);
                } else {
                    list.add(doctor);
                }
            }
        } else {
            lock = hideLock;
            synchronized(lock) {
                list = hiddenDoctors;
                int index = list.indexOf(doctor);
                if (index >= 0) {
                    list.remove(index);
                    list.add(index, doctor);
                } else {
                    list.add(doctor);
                }
            }
        }
    }

    /**
     * Returns the stored instance that equals record, not the argument itself, so a partial record
     * can serve as the key; it returns null when the selected list has no match.
     */
    public synchronized HealthRecord2 getDoctor(int listSel, HealthRecord2 record) {
        List<HealthRecord2> list;
        Object element;
        Boolean lock;

        if (listSel == 0) {
            lock = doctorLock;
            synchronized(lock) {
                list = doctors;
                int index = list.indexOf(record);
                if (index >= 0) {
                    element = list.get(index);
                    return (HealthRecord2) element;
                }
            }
        } else {
            lock = hideLock;
            synchronized(lock) {
                list = hiddenDoctors;
                int index = list.indexOf(record);
                if (index >= 0) {
                    element = list.get(index);
                    return (HealthRecord2) element;
                }
            }
        }

        return null;
    }

    public synchronized int size(int listSel) {
        return listSel == 0 ? doctors.size() : hiddenDoctors.size();
    }

    /**
     * Returns true as soon as the serial is in doctors; otherwise it returns the active flag of
     * the matching hidden record, and false when the serial is in neither list.
     */
    public synchronized boolean isHidden(String serial) {
        HealthRecord2 record;

        record = new HealthRecord2();
        record.serial = serial;
        Boolean lock = doctorLock;
        synchronized (lock) {
            if (doctors.contains(record)) {
                return true;
            }
        }

        boolean active;
        lock = hideLock;
        synchronized (lock) {
            List<HealthRecord2> list = hiddenDoctors;
            int index = list.indexOf(record);
            if (index >= 0) {
                active = list.get(index).active;
            } else {
                active = false;
            }
        }
        return active;
    }

    public synchronized void clear(int listSel) {
        Boolean lock;

        if (listSel == 0) {
            lock = doctorLock;
            synchronized (lock) {
                doctors.clear();
            }
        } else {
            lock = hideLock;
            synchronized (lock) {
                hiddenDoctors.clear();
            }
        }
    }

    /**
     * index is a position in the selected list, and an out-of-range index makes List.remove throw.
     */
    public synchronized void removeAt(int index, int listSel) {
        Boolean lock;

        if (listSel == 0) {
            lock = doctorLock;
            synchronized (lock) {
                doctors.remove(index);
            }
        } else {
            lock = hideLock;
            synchronized (lock) {
                hiddenDoctors.remove(index);
            }
        }
    }

    /**
     * Removes only the first equal record and leaves the list unchanged when none matches.
     */
    public synchronized void remove(int listSel, HealthRecord2 record) {
        Boolean lock;

        if (listSel == 0) {
            lock = doctorLock;
            synchronized (lock) {
                doctors.remove(record);
            }
        } else {
            lock = hideLock;
            synchronized (lock) {
                hiddenDoctors.remove(record);
            }
        }
    }

    /**
     * The probe carries only the serial, so matching depends on the Doctor's equals; it is applied
     * to both lists in turn.
     */
    public synchronized void removeEverywhere(String serial) {
        HealthRecord2 record;

        record = new HealthRecord2();
        record.serial = serial;
        remove(0, record);
        remove(1, record);
    }

    public synchronized void sortDefault(int listSel) {
        sort(listSel, new HealthRecord2.RecordComparator());
    }

    public synchronized void sort(
            int listSel,
            HealthRecord2.RecordComparator comparator
    ) {
        ArrayList<HealthRecord2> temp;
        List<HealthRecord2> list;

        // The sort runs on a private ArrayList copy, and the shared list is then cleared and
        // refilled in sorted order while holding only the instance monitor, not the per-list lock.
        temp = new ArrayList<>();
        if (listSel == 0) {
            list = doctors;
            temp.addAll(list);
            CollectionsKt.sortWith(temp, comparator);
            list.clear();
            list.addAll(temp);
        } else {
            list = hiddenDoctors;
            temp.addAll(list);
            CollectionsKt.sortWith(temp, comparator);
            list.clear();
            list.addAll(temp);
        }
    }

    /**
     * Like putDoctor but never adds: a record with no equal entry is ignored, and null or ignored
     * records are not filtered out here.
     */
    public synchronized void replace(int listSel, HealthRecord2 newDevice) {
        List<HealthRecord2> list;
        Boolean lock;

        if (listSel == 0) {
            lock = doctorLock;
            synchronized (lock) {
                list = doctors;
                int index = list.indexOf(newDevice);
                if (index >= 0) {
                    list.remove(index);
                    list.add(index, newDevice);
                }
            }
        } else {
            lock = hideLock;
            synchronized (lock) {
                list = hiddenDoctors;
                int index = list.indexOf(newDevice);
                if (index >= 0) {
                    list.remove(index);
                    list.add(index, newDevice);
                }
            }
        }
    }
}
