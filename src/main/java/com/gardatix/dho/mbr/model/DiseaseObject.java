// One disease of getDiseaseItems (data.items, read with Gson): a named, selectable item like the other setting objects, offered as follow-up reminder names.
package com.gardatix.dho.mbr.model;

public class DiseaseObject extends SettingObject {
    public DiseaseObject() {
    }
}
