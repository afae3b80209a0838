/*
 * One Comparator whose ordering is picked by a type code fixed at construction; each case casts
 * both arguments to the type it expects.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.gardatix.dho.mbr.model.DiseaseObject;
import com.gardatix.dho.mbr.model.FollowSettingHnsObject;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;

public final class SortComparator implements Comparator {

    /**
     * 0 orders chat messages, 1 and 2 files, 3 diseases, 4 follow settings and 5 report custom
     * attributes; any other value compares Doubles.
     */
    public final int sortType;

    public SortComparator(int type) {
        this.sortType = type;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (sortType){
            case 0: {
                ChatMessage m1=(ChatMessage) o1;
                ChatMessage m2=(ChatMessage) o2;
                // Chat messages are ordered by their timestamp field through Checks.compare.
                return Checks.compare(m1.timestamp, m2.timestamp);
            }
            case 1: {
                File f1=(File) o1;
                File f2=(File) o2;
                // Both file orderings are delegated to helpers in CrashlyticsReportPersistence.
                return CrashlyticsReportPersistence.e(f1,f2);
            }
            case 2: {
                File p1=(File) o1;
                File p2=(File) o2;
                return CrashlyticsReportPersistence.d(p1,p2);
            }
            case 3: {
                DiseaseObject d1=(DiseaseObject)o1;
                DiseaseObject d2=(DiseaseObject)o2;
                // Casting null succeeds, so a null argument first meets these checks.
                Checks.notNullParameter(o1,"o1");
                Checks.notNullParameter(o2,"o2");

                // Names are compared with a Collator for the default locale, which follows
                // language rules rather than raw char codes.
                return Collator.getInstance().compare(d1.getName(), d2.getName());
            }
            case 4: {
                FollowSettingHnsObject s1 = (FollowSettingHnsObject) o1;
                FollowSettingHnsObject s2 = (FollowSettingHnsObject) o2;
                Checks.notNullParameter(s1, "o1");
                Checks.notNullParameter(s2, "o2");
                int result;
                // both have a next return date: order by it, then by the return date
                if (!StringUtils.isEmpty(s1.getNextReturnDate()) && !StringUtils.isEmpty(s2.getNextReturnDate())) {
                    long next1 = s1.getNextReturnDateTimeLong(true);
                    long next2 = s2.getNextReturnDateTimeLong(true);
                    result = next1 == next2
                            ? Checks.compare(s1.getReturnDateTimeLong(true), s2.getReturnDateTimeLong(true))
                            : Checks.compare(next1, next2);
                } else {
                    // If either item lacks a next return date, getDateCompare alone decides the
                    // order of the pair.
                    result = Checks.compare(s1.getDateCompare(true), s2.getDateCompare(true));
                }
                return result;
            }
            case 5:
                return SessionReportingCoordinator.a((CrashlyticsReport.CustomAttribute) o1,
                        (CrashlyticsReport.CustomAttribute) o2);
            default:
                // The default case casts to Double and uses its natural order, so arguments of any
                // other type throw ClassCastException.
                return ((Double) o1).compareTo((Double) o2);
        }
    }

}
