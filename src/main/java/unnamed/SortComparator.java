/*
 * One Comparator whose ordering is picked by a type code fixed at construction; each case casts
 * both arguments to the type it expects.
 */
package unnamed;

import com.gardatix.dho.mbr.model.DiseaseObject;
import com.gardatix.dho.mbr.model.FollowSettingHnsObject;

import java.text.Collator;
import java.util.Comparator;

public final class SortComparator implements Comparator {

    /**
     * 0 orders chat messages, 3 diseases and 4 follow settings; any other value compares Doubles.
     * (1 and 2 ordered files and 5 report custom attributes through crashlytics internals; those
     * library cases are left out.)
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
            default:
                // The default case casts to Double and uses its natural order, so arguments of any
                // other type throw ClassCastException.
                return ((Double) o1).compareTo((Double) o2);
        }
    }

}
