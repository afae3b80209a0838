/*
 * Converts server JSON for doctors, bookings, exam catalogs and VIP options into app model
 * objects. For doctor lists it also writes the results into DoctorRegistry and the local contact
 * store. Most entry points parse a top-level object and read its data field. parseDoctorInfo is
 * the shared field mapper, and applyRelationship layers per-user relationship flags onto its
 * result. Parsed doctors are merged with any matching Contact, whose level, timestamp and verified
 * values take precedence. JSON errors are mostly printed and swallowed, giving null, an empty or
 * partial list, or a partly filled registry.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardatix.dho.mbr.DoctorRegistry;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.exam.ExamDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DoctorJsonParser {
    /**
     * Holds no state; every member is static.
     */
    public static final DoctorJsonParser INSTANCE = new DoctorJsonParser();

    /**
     * Helper to strip horizontal whitespace (except newlines) from both ends of a string.
     */
    public static String trimHorizontal(String input) {
        // \h matches only horizontal whitespace, so leading spaces and trailing tabs are removed
        // but a line break at either end is kept.
        Pattern pattern = Pattern.compile("(^\\h*)|(\\h*$)");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
        String replaced = pattern.matcher(input).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(replaced, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        return replaced;
    }

    /**
     * True only for exactly "1" or for "true" in any letter case; null, "0", "yes" and the word
     * "false" all give false.
     */
    public static boolean isTrue(@Nullable String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    @Nullable
    public static Appointment parseBookingInfo(@Nullable String response) {
        if (StringUtils.isNullOrEmpty(response)) {
            return null;
        }
        try {
            JsonObject2 json = new JsonObject2(response);
            Appointment appointment = new Appointment();
            appointment.bookingUrl = json.optString("booking_url", "");
            appointment.bookingNumberUrl = json.optString("booking_number_url", "");
            DoctorJsonParser parser = INSTANCE;
            String bookingEnabled = json.optString("is_enable_booking", "");
            parser.getClass();
            appointment.enableBookingStatus = isTrue(bookingEnabled);
            appointment.enableStatus = isTrue(json.optString("is_enable_status", ""));
            return appointment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    public static HealthRecord2 parseDoctor(@NonNull JsonObject2 json) {
        JsonObject2 relationship = json.optJsonObject("relationship");

        HealthRecord2 doctor = parseDoctorInfo(json, relationship);
        ContactDao contactDao = ContactDao.INSTANCE;
        String freeppId = doctor.serial;
        HealthyApplication.AppState appState = HealthyApplication.holder;
        String dhoId = appState.getInstance().getOwnerDhoId();
        Intrinsics.checkNotNull(dhoId);
        Contact contact = contactDao.findContact(freeppId, dhoId);

        if (contact != null) {
            doctor.level = contact.unreadCount;
            doctor.timestamp = contact.lastContactTime;
            doctor.verified = contact.missCallStatus;
            // Chained assignment: contact.visible takes doctor.visible, which applyRelationship
            // set from unbind_flag, and the same value is then written to storage.
            boolean visible = contact.unbindFlag = doctor.visible;
            String serial = doctor.serial;
            String ownerDhoId = appState.getInstance().getOwnerDhoId();
            contactDao.setUnbindFlag(serial, ownerDhoId == null ? "" : ownerDhoId, visible);
        }

        return doctor;
    }

    @NonNull
    public static HealthRecord2 parseDoctorInfo(@NonNull JsonObject2 info, @Nullable JsonObject2 relationship) {
        HealthRecord2 doctor = new HealthRecord2();
        doctor.address = info.optString("avatar", "");
        doctor.city = info.optString("division", "");
        doctor.count = info.optInt(0, "consultation_way");
        doctor.status = info.optInt(0, "status");
        doctor.code = info.optString("id", "");
        doctor.serial = info.optString("freepp_id", "");
        doctor.name = info.optString("first_name", "");
        doctor.address = info.optString("avatar", "");
        doctor.bloodType = info.optString("email", "");
        doctor.fax = info.optString("address", "");
        doctor.email = info.optString("education", "");
        info.optString("experience", "");
        doctor.gender = info.optString("current", "");
        doctor.zipCode = info.optString("language", "");
        doctor.birthDate = info.optString("zone", "");
        doctor.city = info.optString("division", "");
        doctor.hospital = info.optString("country", "");
        // Phone is the only field trimmed, and only of spaces and tabs.
        doctor.phone = trimHorizontal(info.optString("phone", ""));
        doctor.countryCode = info.optString("country_code", "");
        doctor.flagged = isTrue(info.optString("allow_import_data", ""));
        doctor.kind = info.optInt(0, "user_type");
        info.optString("professional_certifications", "");
        doctor.allergy = info.optString("about_me", "");
        doctor.doctor = info.optString("audio", "");
        doctor.diagnosis = info.optString("video", "");

        // Relationship flags are applied before the clinic and VIP fields, and nothing after this
        // point overwrites them.
        applyRelationship(doctor, relationship);
        info.optString("service_timezone", "");

        JsonObject2 clinic = info.optJsonObject("clinic_store");
        // A nested clinic_store object takes precedence; store_id and store_status are read from
        // the top level only when it is absent.
        if (clinic != null) {
            doctor.group = clinic.optString("store_id", "");
            doctor.mode = clinic.optInt(0, "store_status");
        } else {
            doctor.group = info.optString("store_id", "");
            doctor.mode = info.optInt(0, "store_status");
        }

        doctor.subGroup = info.optString("hotline_status", "");
        info.optString("clinic_id", "");
        doctor.role = info.optInt(0, "vip_service");

        try {
            String serviceTime = info.optString("service_time", "");
            if (!StringUtils.isNullOrEmpty(serviceTime)) {
                List arrayList;
                // A trailing comma gets "/" appended so the split below still yields a final
                // element; for example, "a,b," splits into a, b and /.
                if (serviceTime.charAt(serviceTime.length() - 1) == ',') {
                    serviceTime = serviceTime + "/";
                }
                Pattern pattern = Pattern.compile(",");
                Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
                Intrinsics.checkNotNullParameter(serviceTime, "input");
                Matcher matcher = pattern.matcher(serviceTime);
                // The split is done by hand: each comma ends one piece, and the tail after the
                // last comma is added after the loop, so n commas give n+1 pieces.
                if (!matcher.find()) {
                    arrayList = SessionHolder.split(serviceTime.toString());
                } else {
                    ArrayList items = new ArrayList(10);
                    int lastIndex = 0;
                    do {
                        items.add(serviceTime.subSequence(lastIndex, matcher.start()).toString());
                        lastIndex = matcher.end();
                    } while (matcher.find());
                    items.add(serviceTime.subSequence(lastIndex, serviceTime.length()).toString());
                    arrayList = items;
                }

                // Seven pieces are expected. With fewer, IndexOutOfBoundsException is raised and
                // swallowed by the catch below, as is any other failure in this block.
                String part0 = (String) arrayList.get(0);
                Intrinsics.checkNotNullParameter(part0, "<set-?>");
                String part1 = (String) arrayList.get(1);
                Intrinsics.checkNotNullParameter(part1, "<set-?>");
                String part2 = (String) arrayList.get(2);
                Intrinsics.checkNotNullParameter(part2, "<set-?>");
                String part3 = (String) arrayList.get(3);
                Intrinsics.checkNotNullParameter(part3, "<set-?>");
                String part4 = (String) arrayList.get(4);
                Intrinsics.checkNotNullParameter(part4, "<set-?>");
                String part5 = (String) arrayList.get(5);
                Intrinsics.checkNotNullParameter(part5, "<set-?>");
                String part6 = (String) arrayList.get(6);

                if (!StringUtils.endsWith(part6, "/")) {
                    Intrinsics.checkNotNullParameter(part6, "<set-?>");
                }
            }
        } catch (Exception ignored) {
        }

        int status;
        try {
            // Re-reads status with "0" as the default and falls back to 0 on any parse failure,
            // replacing the value set earlier. count is likewise read again through optInt.
            status = Integer.parseInt(info.optString("status", "0"));
        } catch (Exception ignored) {
            status = 0;
        }
        doctor.status = status;
        doctor.count = info.optInt(0, "consultation_way");
        doctor.department = info.optString("static_link", "");
        doctor.insurance = info.optString("clinic_group", "");
        doctor.medicalNo = info.optString("appointment", "");
        info.optInt(0, "service_paid");
        return doctor;
    }

    @NonNull
    public static ArrayList<ExamResult2> parseExamItems(@NonNull String json) {
        ArrayList<ExamResult2> items = new ArrayList<>();
        try {
            Object value = new JsonTokener(json).nextValue();
            if (!(value instanceof JsonObject2)) {
                String name = value.getClass().getName();
                String message = "Value " + value + " of type " + name + " cannot be converted to JSONObject";
                throw new JsonException(message);
            }
            Object dataValue = ((JsonObject2) value).map.get("data");
            JsonArray examsItem = null;
            // JSON null is folded into Java null so both cases fall through to the empty result.
            if (dataValue == null || dataValue == JsonObject2.NULL) {
                dataValue = null;
            }
            JsonObject2 dataObject;
            if (dataValue instanceof JsonObject2) {
                dataObject = (JsonObject2) dataValue;
            } else {
                dataObject = null;
            }
            if (dataObject != null) {
                examsItem = dataObject.optJsonArray("exams_item");
            }
            if (examsItem != null) {
                int i = 0;
                // getJSONObject fails on a non-object element, which ends the loop through the
                // catch.
                int count = examsItem.values.size();
                while (i < count) {
                    JsonObject2 jsonObject = examsItem.getJSONObject(i);
                    ExamResult2 result = new ExamResult2(jsonObject);
                    items.add(result);
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Builds one flat display list per group key for the exam catalog and stores it in
     * ExamDataManager.itemsByRange, replacing any list already under that key. quantityA marks the
     * row type: 2 for a category header, 1 for a sub-group header and 0 for an item. Groups
     * missing key or values are skipped.
     */
    public static void parseExamGroups(@Nullable JsonArray jsonArray) {
        if (jsonArray != null && jsonArray.values.size() != 0) {
            int length = jsonArray.values.size();
            for (int groupIndex = 0; groupIndex < length; groupIndex++) {
                JsonObject2 groupJson = jsonArray.optJsonObject(groupIndex);
                String rangeKey = null;
                if (groupJson != null) {
                    rangeKey = groupJson.optString("key", "");
                }
                JsonArray entries = null;
                if (groupJson != null) {
                    entries = groupJson.optJsonArray("values");
                }
                if (rangeKey != null && entries != null) {
                    Map<String, Integer> colorMap = new HashMap<>();
                    Map<String, Boolean> seenMap = new HashMap<>();
                    ArrayList<ItemInfo> displayItems = new ArrayList<>();

                    int entryCount = entries.values.size();
                    // position of the row inside its sub group, used to alternate row colors
                    int rowIndex = 0;
                    for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
                        JsonObject2 jsonObject = entries.optJsonObject(entryIndex);
                        Intrinsics.checkNotNull(jsonObject);
                        String subGroupCode = StringUtils.normalizeSpaces(jsonObject.optString("sub_group_code", "")).toString();
                        // The category is the sub-group code without its last character; for
                        // example, "G0203" gives "G020". An entry with an empty code is skipped.
                        if (subGroupCode.isEmpty()) {
                            continue;
                        }
                        String groupPrefix = subGroupCode.substring(0, subGroupCode.length() - 1);
                        Intrinsics.checkNotNullExpressionValue(groupPrefix, "this as java.lang.String\u2026ing(startIndex, endIndex)");

                        // colorMap also records which category headers have been emitted, so each
                        // category header appears once, before that category's first item.
                        Integer cachedColor = colorMap.get(groupPrefix);
                        int color;
                        if (cachedColor == null) {
                            ItemInfo header = new ItemInfo();
                            header.itemNameEn = groupPrefix;
                            header.quantityA = 2;

                            int titleRes;
                            boolean knownGroup = true;
                            switch (groupPrefix) {
                                case "G020":
                                    titleRes = R.string.STR_NEWEDITEXAM_ACTIVITY_GROUP_BASIC_EXAM;
                                    color = R.color.EXAM_BASIC;
                                    break;
                                case "G030":
                                    titleRes = R.string.STR_NEWEDITEXAM_ACTIVITY_BASIC_BLOOD_TESTING;
                                    color = R.color.EXAM_BASIC_BLOOD;
                                    break;
                                case "G040":
                                    titleRes = R.string.STR_NEWEDITEXAM_ACTIVITY_ADVANCED_BLOOD_TESTING;
                                    color = R.color.EXAM_ADVANCED_BLOOD;
                                    break;
                                case "G050":
                                    titleRes = R.string.STR_NEWEDITEXAM_ACTIVITY_GROUP_CARDIOPULMONARY;
                                    color = R.color.EXAM_CARDIOPULMONARY;
                                    break;
                                case "G060":
                                    titleRes = R.string.STR_NEWEDITEXAM_ACTIVITY_ENDOCRINE_SYSTEM;
                                    color = R.color.EXAM_ENDOCRINE;
                                    break;
                                case "G070":
                                    titleRes = R.string.STR_NEWEDITEXAM_ACTIVITY_GROUP_URINARY;
                                    color = R.color.EXAM_URINARY;
                                    break;
                                case "G080":
                                    titleRes = R.string.STR_NEWEDITEXAM_ACTIVITY_GROUP_DIGESTIVE;
                                    color = R.color.EXAM_DIGESTIVE;
                                    break;
                                case "G090":
                                    titleRes = R.string.STR_NEWEDITEXAM_ACTIVITY_SEXUALLY_TRANSMITTED_DISEASES;
                                    color = R.color.EXAM_SEXUALLY;
                                    break;
                                case "G100":
                                    titleRes = R.string.STR_NEWEDITEXAM_ACTIVITY_IMMUNE_SYSTEM;
                                    color = R.color.EXAM_IMMUNE_SYSTEM;
                                    break;
                                case "G110":
                                    titleRes = R.string.STR_NEWEDITEXAM_ACTIVITY_TUMOR_MARKERS;
                                    color = R.color.EXAM_TUMOR_MARKERS;
                                    break;
                                default:
                                    knownGroup = false;
                                    color = 0;
                                    titleRes = 0;
                                    break;
                            }

                            if (!knownGroup) {
                                // Unknown categories are never cached, so every entry in one is
                                // skipped here and produces no header and no row.
                                continue;
                            } else {
                                header.quantityB = titleRes;
                                colorMap.put(groupPrefix, color);
                                displayItems.add(header);
                            }
                        } else {
                            color = cachedColor;
                        }

                        // seenMap is keyed by the normalized full code. The first entry of a
                        // sub-group adds its header and restarts the row counter at 0.
                        if (!seenMap.containsKey(subGroupCode)) {
                            ItemInfo subGroupHeader = new ItemInfo();
                            subGroupHeader.itemDescription = jsonObject.optString("sub_group_code", "");
                            subGroupHeader.itemDescriptionEn = jsonObject.optString("sub_group_en_name", "");
                            subGroupHeader.localizedDescription = jsonObject.optString("sub_group_sc_name", "");
                            subGroupHeader.localizedDescriptionAlt = jsonObject.optString("sub_group_tc_name", "");
                            subGroupHeader.localizedName = jsonObject.optString("sub_group_vi_name", "");
                            subGroupHeader.quantityA = 1;
                            seenMap.put(subGroupCode, true);
                            displayItems.add(subGroupHeader);
                            rowIndex = 0;
                        } else {
                            rowIndex++;
                        }

                        ItemInfo leaf = new ItemInfo("");
                        leaf.itemDescription = jsonObject.optString("sub_group_code", "");
                        leaf.itemCode = jsonObject.optString("item_code", "");
                        leaf.itemDescriptionEn = jsonObject.optString("sub_group_en_name", "");
                        leaf.localizedDescription = jsonObject.optString("sub_group_sc_name", "");
                        leaf.localizedDescriptionAlt = jsonObject.optString("sub_group_tc_name", "");
                        leaf.localizedName = jsonObject.optString("sub_group_vi_name", "");
                        leaf.localizedNameAlt = jsonObject.optString("prefered_unit", "");
                        leaf.itemName = jsonObject.optString("item_type", "");
                        leaf.unitLabelLocale = jsonObject.optString("sc_name", "");
                        leaf.unitLabelAlt = jsonObject.optString("tc_name", "");
                        leaf.unitLabelDefault = jsonObject.optString("en_name", "");
                        leaf.unitLabelExtra = jsonObject.optString("vi_name", "");
                        leaf.siValue = jsonObject.optString("si_uom", "");
                        leaf.siValueAlt = jsonObject.optString("cu_uom", "");
                        leaf.siPositive = jsonObject.optString("si_range", "");
                        leaf.siNegative = jsonObject.optString("cu_range", "");
                        leaf.valueA = jsonObject.optString("cu_male_up", "");
                        leaf.valueB = jsonObject.optString("cu_male_lo", "");
                        leaf.valueC = jsonObject.optString("cu_female_up", "");
                        leaf.valueD = jsonObject.optString("cu_female_lo", "");
                        leaf.valueE = jsonObject.optString("si_male_up", "");
                        leaf.valueF = jsonObject.optString("si_male_lo", "");
                        leaf.valueG = jsonObject.optString("si_female_up", "");
                        leaf.valueH = jsonObject.optString("si_female_lo", "");
                        leaf.valueI = jsonObject.optString("cusi_factor", "");
                        leaf.valueJ = jsonObject.optString("cusi_operand", "");
                        leaf.extraCode = jsonObject.optString("en_unit", "");
                        leaf.categoryE = jsonObject.optString("en_value", "");
                        leaf.categoryD = jsonObject.optString("en_string", "");
                        leaf.sourceDescription = "";
                        leaf.quantityA = 0;
                        // Rows alternate starting with the category color: rowIndex 0, 2 and 4 use
                        // it, and 1 and 3 use white. The counter resets only when a new sub-group
                        // appears, so an entry returning to an earlier sub-group continues from
                        // the current count. quantityC holds a color resource id, not a resolved
                        // color.
                        leaf.quantityC = rowIndex % 2 == 0 ? color : R.color.white;
                        displayItems.add(leaf);
                    }

                    ExamDataManager manager = ExamDataManager.instance;
                    manager.getClass();
                    // The list is stored only after every entry has been processed, so a throw
                    // partway through a group leaves the earlier list for that key in place.
                    manager.itemsByRange.put(rangeKey, displayItems);
                }
            }
        }
    }

    /**
     * Replaces one registry list from a doctor-list response. With hidden true, list 1 is cleared and
     * every doctor is stored there. With hidden false, list 0 is cleared and only doctors whose unbind
     * flag is false are stored. The clear happens before parsing, so a parse failure leaves the
     * list empty or partly filled.
     */
    public static void saveDoctors(@NonNull String json, boolean hidden) {
        DoctorRegistry registry = DoctorRegistry.instance;
        if (hidden) {
            registry.clear(1);
        } else {
            registry.clear(0);
        }

        HealthyApplication.AppState appState = HealthyApplication.holder;
        String dhoId = appState.getInstance().getOwnerDhoId();
        // A missing owner id becomes an empty string so the contact lookup still runs.
        if (dhoId == null) {
            dhoId = "";
        }
        try {
            Object value = new JsonTokener(json).nextValue();
            if (!(value instanceof JsonObject2)) {
                String name = value.getClass().getName();
                String message = "Value " + value + " of type " + name + " cannot be converted to JSONObject";
                throw new JsonException(message);
            }
            Object dataValue = ((JsonObject2) value).map.get("data");
            if (dataValue == null || dataValue == JsonObject2.NULL) {
                dataValue = null;
            }
            if (!(dataValue instanceof JsonArray)) {
                JsonErrors.typeMismatch("data", "JSONArray", dataValue);
                // Runs only if typeMismatch returns. Throwing null raises a NullPointerException,
                // which the JsonException catch does not handle.
                throw null;
            }
            JsonArray data = (JsonArray) dataValue;
            int count = data.values.size();
            for (int index = 0; index < count; index++) {
                JsonObject2 record = data.getJSONObject(index);
                JsonObject2 doctorInfo = record.optJsonObject("doctor");
                JsonObject2 relationshipInfo = record.optJsonObject("relationship");
                // Each record must carry a doctor object. relationship may be absent, and then no
                // relationship flags are applied.
                Intrinsics.checkNotNull(doctorInfo);
                HealthRecord2 doctor = parseDoctorInfo(doctorInfo, relationshipInfo);
                // Matches on owner id together with the doctor's id and serial; the contact's
                // level, timestamp and verified replace the parsed values.
                Contact contact = ContactDao.INSTANCE.findPeerContact(dhoId, doctor.code, doctor.serial);
                if (contact != null) {
                    doctor.level = contact.unreadCount;
                    doctor.timestamp = contact.lastContactTime;
                    doctor.verified = contact.missCallStatus;
                }
                if (hidden) {
                    registry.putDoctor(1, doctor);
                } else if (!doctor.visible) {
                    registry.putDoctor(0, doctor);
                }
            }
        } catch (JsonException e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Refreshes doctors already in the registry from a relationship response and never creates new
     * ones; records whose id is in neither list are ignored.
     */
    public static void saveDoctorRelations(@NonNull String json) {
        try {
            Object value = new JsonTokener(json).nextValue();
            if (!(value instanceof JsonObject2)) {
                String name = value.getClass().getName();
                String message = "Value " + value + " of type " + name + " cannot be converted to JSONObject";
                throw new JsonException(message);
            }
            Object dataValue = ((JsonObject2) value).map.get("data");
            if (dataValue == null || dataValue == JsonObject2.NULL) {
                dataValue = null;
            }
            if (!(dataValue instanceof JsonArray)) {
                JsonErrors.typeMismatch("data", "JSONArray", dataValue);
                throw null;
            }
            JsonArray data = (JsonArray) dataValue;
            // One probe object is reused for every lookup, and only its code is set for each
            // record.
            HealthRecord2 lookup = new HealthRecord2();
            int count = data.values.size();
            for (int i = 0; i < count; i++) {
                JsonObject2 record = data.getJSONObject(i);
                JsonObject2 doctorInfo = record.optJsonObject("doctor");
                JsonObject2 relationshipInfo = record.optJsonObject("relationship");
                Intrinsics.checkNotNull(doctorInfo);
                lookup.code = doctorInfo.optString("id", "");
                DoctorRegistry registry = DoctorRegistry.instance;
                HealthRecord2 existing;
                // The registry's lock is held across both reads, and list 0 is checked first, so
                // it wins when a doctor is in both lists.
                synchronized (registry) {
                    existing = registry.getDoctor(0, lookup);
                    if (existing == null) {
                        existing = registry.getDoctor(1, lookup);
                    }
                }
                if (existing != null) {
                    existing.address = doctorInfo.optString("avatar", "");
                    existing.city = doctorInfo.optString("division", "");
                    // A missing value falls back to 0.
                    existing.count = doctorInfo.optInt(0, "consultation_way");
                    existing.status = doctorInfo.optInt(0, "status");
                    existing.kind = doctorInfo.optInt(0, "user_type");
                    applyRelationship(existing, relationshipInfo);
                    // The branches form a priority order. A doctor hidden by doctor_is_hidden
                    // moves to list 1; otherwise an unbound one leaves list 0; otherwise a member
                    // contact is put into list 0. These put and remove calls run outside the
                    // synchronized block.
                    if (existing.synced) {
                        registry.putDoctor(1, existing);
                        registry.remove(0, existing);
                    } else if (existing.visible) {
                        registry.remove(0, existing);
                    } else if (existing.active) {
                        registry.putDoctor(0, existing);
                    }
                }
            }
        } catch (JsonException e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    @NonNull
    public static ArrayList<UserProfile2> parseDoctors(@NonNull String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        ArrayList<UserProfile2> profiles = new ArrayList<>();
        try {
            Object value = new JsonTokener(json).nextValue();
            if (!(value instanceof JsonObject2)) {
                String name = value.getClass().getName();
                String message = "Value " + value + " of type " + name + " cannot be converted to JSONObject";
                throw new JsonException(message);
            }
            Object dataValue = ((JsonObject2) value).map.get("data");
            JsonArray data = null;
            if (dataValue == null || dataValue == JsonObject2.NULL) {
                dataValue = null;
            }
            if (dataValue instanceof JsonArray) {
                data = (JsonArray) dataValue;
            }
            if (data == null) {
                return profiles;
            }
            int index = 0;
            for (int count = data.values.size(); index < count; index++) {
                JsonObject2 entry = data.optJsonObject(index);
                if (entry != null) {
                    JsonObject2 doctorJson = entry.optJsonObject("doctor");
                    if (doctorJson != null) {
                        profiles.add(new UserProfile2(doctorJson));
                    }
                }
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return profiles;
    }

    @NonNull
    public static ArrayList<VipItem> parseVipOptions(@NonNull JsonObject2 jsonObject) {
        ArrayList<VipItem> items = new ArrayList<>();
        JsonArray options = jsonObject.optJsonArray("vip_options");
        Intrinsics.checkNotNull(options);
        int index = 0;
        int count = options.values.size();
        while (index < count) {
            JsonObject2 option = options.optJsonObject(index);
            Intrinsics.checkNotNull(option);
            VipItem vipItem = new VipItem();
            vipItem.id = option.optInt(0, "id");
            option.optInt(0, "point");
            option.optInt(0, "app_service_ids");
            vipItem.price = option.optDouble("price", 0.0d);
            option.optInt(0, "period_month");
            option.optInt(0, "position");
            option.optInt(0, "status");
            vipItem.currency = option.optString("cur", "");
            vipItem.note = option.optString("note", "");
            option.optString("created_at", "");
            option.optString("updated_at", "");
            vipItem.title = option.optString("title", "");
            vipItem.doctorId = option.optString("doctor_id", "");
            vipItem.service = option.optString("service", "");
            items.add(vipItem);
            index++;
        }
        return items;
    }

    /**
     * A null relationship leaves every field unchanged. Boolean flags default to false, and the
     * two string flags go through isTrue. vip_option_id defaults to -1 so an absent option can be
     * told apart from id 0.
     */
    public static void applyRelationship(@NonNull HealthRecord2 doctor, @Nullable JsonObject2 relationship) {
        if (relationship != null) {
            doctor.archived = relationship.optBoolean("authorize", false);
            doctor.pinned = relationship.optBoolean("favorite", false);
            doctor.selected = relationship.optBoolean("stop_message", false);
            doctor.deleted = relationship.optBoolean("request_authorize", false);
            doctor.synced = relationship.optBoolean("doctor_is_hidden", false);
            doctor.hidden = relationship.optBoolean("is_chat", false);
            doctor.active = isTrue(relationship.optString("is_member_contact", ""));
            doctor.visible = isTrue(relationship.optString("unbind_flag", ""));
            doctor.memo = relationship.optString("application_number", "");
            doctor.fresh = relationship.optBoolean("is_exclusive", false);
            relationship.optInt(-1, "vip_id");
            doctor.position = relationship.optInt(-1, "vip_option_id");
            relationship.optString("vip_service_ids", "");
            doctor.tag = relationship.optString("vip_option_title", "");
            relationship.optString("vip_start_date", "");
            doctor.vipFulfilledDate = relationship.optString("vip_fulfilled_date", "");
            doctor.title = relationship.optString("vip_expire_date", "");
            doctor.type = relationship.optInt(0, "vip_status");
            doctor.order = relationship.optInt(0, "allow_renew");
        }
    }

}
