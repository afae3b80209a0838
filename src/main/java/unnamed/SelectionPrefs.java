/*
 * Persists user selections in shared preferences and applies them to SettingObject lists. Whole
 * lists round-trip as Gson JSON under the raw key. Selections are saved as comma-joined item ids
 * under a key from prefixedKey, so each owner id keeps its own set. applySelection reads those ids
 * back through loadIdList and marks each item selected or not. A saved choice shows up only when
 * saveSelectedIds ran earlier with the same base key; when nothing is saved, defaults apply per
 * type.
 */
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.model.SettingObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SelectionPrefs {

    /**
     * Returns a new ArrayList of the stored elements, or an empty list when nothing is stored.
     * resultClass must be an array class, since the parsed value is cast to Object[]. Stored "[]"
     * and "[[]]" are turned into null, and Gson returns null for null input, so both end up as an
     * empty list.
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> loadListFromPrefs(String storeKey, Class<T[]> resultClass) {
        String sJson = SharedPrefs.getString(storeKey, null);
        if ("[]".equals(sJson) || "[[]]".equals(sJson)) {
            sJson = null;
        }
        Object[] objects = (Object[]) HealthyApplication.holder.getInstance().getGson().fromJson(sJson, resultClass);
        return objects != null ? (ArrayList<T>) ListUtilsKt.arrayListOf(Arrays.copyOf(objects, objects.length)) : new ArrayList<>();
    }

    /**
     * Returns the tokens of the owner-prefixed comma list written by saveSelectedIds, as strings;
     * a missing or empty value gives an empty list. Tokens are neither trimmed nor parsed, and
     * empty pieces are kept, so "3,,7" gives "3", "", "7".
     */
    public static ArrayList loadIdList(String storeKey) {
        CharSequence csvList = SharedPrefs.getString(prefixedKey(storeKey), "");
        ArrayList idList = new ArrayList();
        if (csvList != null && !StringUtils.isEmpty(csvList)) {
            Pattern p = Pattern.compile(",");
            Checks.notNullValue(p, "compile(pattern)");
            Matcher regexMatcher = p.matcher(csvList);
            List tokens;
            // With no comma at all, the whole text goes to SessionHolder.splitToList instead of
            // the loop below.
            if (!regexMatcher.find()) {
                tokens= SessionHolder.splitToList(csvList.toString());
            } else {
                ArrayList result = new ArrayList(10);
                int lastEnd = 0;
                // Each match ends the token that began after the previous comma, and the text
                // after the last comma is added once the loop ends, so "3,7" yields "3" then "7".
                do {
                    result.add(csvList.subSequence(lastEnd, regexMatcher.start()).toString());
                    lastEnd = regexMatcher.end();
                } while (regexMatcher.find());
                result.add(csvList.subSequence(lastEnd, csvList.length()).toString());
                tokens=result;
            }

            idList.addAll(tokens);
        }

        return idList;
    }

    /**
     * Joins the current owner id with the base key through DialogUtils.concat, so one base key
     * holds a separate value per owner; loadIdList and saveSelectedIds both go through here.
     */
    public static String prefixedKey(String storeKey) {
        String ownerId = HealthyApplication.holder.getInstance().getOwnerId();
        return DialogUtils.concat(ownerId, storeKey);
    }

    /**
     * Sets the selected flag of each SettingObject in dataList by type: 1, 2 and 3 read the
     * language, subspecialty and region id keys, and 4 clears all. Other type values, and a null
     * or empty list, change nothing. Items match by String.valueOf(getId()) because loadIdList
     * returns strings, and every element must be a SettingObject or the cast fails.
     */
    public static void applySelection(MemberObject member, ArrayList dataList, int type) {
        Checks.notNullParameter(member, "memberObject");
        if (dataList != null && !dataList.isEmpty()) {
            ArrayList selectedIds;
            int i;
            switch (type) {
                case 1:
                    selectedIds = loadIdList("_ids_language_selected");
                    // With no saved ids, every item is selected by default.
                    if (selectedIds.isEmpty()) {
                        i = 0;
                        for(int size = dataList.size(); i < size; ++i) {
                            SettingObject item = (SettingObject)dataList.get(i);
                            item.setSelected(true);
                        }
                    } else {
                        i = 0;

                        for(int size = dataList.size(); i < size; ++i) {
                            SettingObject item = (SettingObject)dataList.get(i);
                            item.setSelected(selectedIds.contains(String.valueOf(item.getId())));
                        }
                    }
                    break;
                case 2:
                    selectedIds = loadIdList("_ids_subspecialty_selected");
                    if (selectedIds.isEmpty()) {
                        i = 0;
                        for(int size = dataList.size(); i < size; ++i) {
                            SettingObject item = (SettingObject)dataList.get(i);
                            item.setSelected(true);
                        }
                    } else {
                        i = 0;
                        for(int size = dataList.size(); i < size; ++i) {
                            SettingObject item = (SettingObject)dataList.get(i);
                            item.setSelected(selectedIds.contains(String.valueOf(item.getId())));
                        }
                    }
                    break;
                case 3:
                    selectedIds = loadIdList("_ids_region_selected");
                    // No saved region ids: the member's country decides the one selected region.
                    if (selectedIds.isEmpty()) {
                        String countryCode = member.getCountry();
                        int region = -1;
                        // the country is only taken as a region id when it is made of digits
                        boolean isNumeric = false;
                        if (!StringUtils2.isNullOrEmpty(countryCode)) {
                            isNumeric = true;
                            i = 0;
                            for(int length = countryCode.length(); i < length; ++i) {
                                if (!Character.isDigit(countryCode.charAt(i))) {
                                    isNumeric = false;
                                    break;
                                }
                            }
                        }
                        // A country of "12" selects only the item with id 12; a non-numeric or
                        // empty country leaves region at -1, so only an item with id -1 could be
                        // selected.
                        if (isNumeric) {
                            region = Integer.parseInt(member.getCountry());
                        }

                        i = 0;
                        for(int size = dataList.size(); i < size; ++i) {
                            SettingObject item = (SettingObject)dataList.get(i);
                            item.setSelected(region == item.getId());
                        }
                    } else {
                        i = 0;
                        for(int size = dataList.size(); i < size; ++i) {
                            SettingObject item = (SettingObject)dataList.get(i);
                            item.setSelected(selectedIds.contains(String.valueOf(item.getId())));
                        }
                    }
                    break;
                // Type 4 ignores saved ids and deselects every item.
                case 4:
                    i = 0;
                    for(int size = dataList.size(); i < size; ++i) {
                        SettingObject item = (SettingObject)dataList.get(i);
                        item.setSelected(false);
                    }
                    break;
            }
        }
    }

    /**
     * Stores the ids of selected items as one comma-joined string under the owner-prefixed key, so
     * selected ids 3 and 7 become "3,7". A null list or no selection stores "", which
     * applySelection then treats as nothing saved.
     */
    public static void saveSelectedIds(String storeKey, ArrayList dataList) {
        StringBuilder builder = new StringBuilder();
        if (dataList != null) {
            int i = 0;

            for(int size = dataList.size(); i < size; ++i) {
                SettingObject item = (SettingObject)dataList.get(i);
                if (item.isSelected()) {
                    builder.append(item.getId()).append(",");
                }
            }
        }

        String store;
        if (builder.length() > 0) {
            store = builder.toString();
            Checks.notNullValue(store, "toString(...)");
            // Every id is followed by a comma, so cutting one character off the trimmed length
            // drops the trailing comma: "3,7," has length 4 and keeps "3,7".
            int endIndex = StringUtils.trim(store).toString().length() - 1;
            store = builder.substring(0, endIndex);
            Checks.notNull(store);
        } else {
            store = "";
        }

        SharedPrefs.putString(prefixedKey(storeKey), store);
    }

    /**
     * Stores the whole list as Gson JSON under the raw, unprefixed key, the form loadListFromPrefs
     * reads back.
     */
    public static void saveListToPrefs(String storeKey, ArrayList dataList) {
        String sJson = HealthyApplication.holder.getInstance().getGson().toJson(dataList);
        SharedPrefs.putString(storeKey, sJson);
    }
}
