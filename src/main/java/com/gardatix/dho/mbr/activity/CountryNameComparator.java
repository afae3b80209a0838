/*
 * Orders CountryObject values by the String.compareTo result of their getEng() values;
 * ListCountryActivity wraps the shared INSTANCE in a ComparatorAdapter to sort its list.
 */
package com.gardatix.dho.mbr.activity;

import com.gardatix.dho.mbr.model.CountryObject;
import com.gardatix.dho.mbr.model.SettingObject;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * So sánh hai quốc gia theo tên tiếng Anh, dùng để sắp xếp danh sách quốc gia
 */
public final class CountryNameComparator extends Lambda implements Function2 {
    public static final CountryNameComparator INSTANCE = new CountryNameComparator(2);

    public CountryNameComparator(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Both arguments are cast to CountryObject. The comparison is case-sensitive, and a null
        // getEng() on the first country throws NullPointerException.
        SettingObject firstCountry = (CountryObject) first;
        SettingObject secondCountry = (CountryObject) second;
        return firstCountry.getEng().compareTo(secondCountry.getEng());
    }
}
