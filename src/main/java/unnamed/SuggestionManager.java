/*
 * Checks health readings against rule tables and picks the matching suggestion and its text in the
 * app language. Most checks follow one pattern: a rule string containing the placeholder x gets
 * the reading in place of x, BigDecimalWrapper evaluates it, and a result above zero counts as a
 * match. One shared instance holds the service list, the glucose rule data and a cache of fetched
 * suggestions keyed by service type. requestSuggestion fills that cache through
 * SuggestionFetchCallback when it has no entry, and getGlucoseSuggestion reads it back. History
 * view choices are kept in SharedPrefs under keys built from the owner DHO id, the health service
 * id and a fixed suffix.
 */
package unnamed;

import android.content.Context;
import android.util.LongSparseArray;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.model.SuggestionBloodPressureObject.SuggestionRuleBloodPressureObject;
import com.gardatix.dho.mbr.model.SuggestionBloodPressureObject.SuggestionRuleBloodPressureObject.DetailTypeRuleBloodPressure;
import com.gardatix.dho.mbr.model.SuggestionBloodPressureObject.SuggestionRuleBloodPressureObject.SuggestionRule;
import com.gardatix.dho.mbr.model.SuggestionGlucoseObject;
import com.gardatix.dho.mbr.model.SuggestionRuleHealthObject;
import com.gardatix.dho.mbr.model.SuggestionTemperatureObject;
import com.gardatix.dho.mbr.model.SuggestionTextHealthObject;
import com.gardatix.dho.mbr.model.examdata.ExamGlucoseObject;

import java.nio.charset.Charset;
import kotlin.text.Charsets;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The static helpers take their rule and text lists as arguments, while the instance methods read
 * the lists and cache stored on the instance; isGlucoseAlert is the one static method that reads
 * instance state.
 */
public final class SuggestionManager {
   /**
    * SuggestionFetchCallback writes its results into this instance, so a separately created
    * SuggestionManager would never see fetched suggestions.
    */
   public static final SuggestionManager instance = new SuggestionManager();
   public final String tag = SuggestionManager.class.getSimpleName();
   public final LongSparseArray<Long> latestTimes = new LongSparseArray<>();
   /**
    * Holds HealthServiceItem entries, searched front to back, so when two entries share an id or
    * type the earlier one is returned.
    */
   public final ArrayList serviceList = new ArrayList<>();
   public final ArrayList itemList = new ArrayList<>();
   /**
    * Written by SuggestionFetchCallback after a successful parse and read by getGlucoseSuggestion;
    * a present entry makes requestSuggestion skip the network call for that service type.
    */
   public final HashMap suggestionByType = new HashMap<>();
   /**
    * Grouped glucose rules used by checkGlucoseRange; while this is null every range check returns
    * false.
    */
   public RuleSet glucoseRuleTable;
   /**
    * TemperatureRule entries read by isGlucoseAlert; while this is null that method returns false.
    */
   public ArrayList plasmaGlucoseRules;
   public RangeValueLists serviceConfig;

   /**
    * Returns true when the cu rule for the given status, with x replaced by the value, evaluates
    * to zero or less. It returns false when no rules are loaded, when no rule has the code, or
    * when either rule string is empty.
    */
   public static boolean isGlucoseAlert(String plasmaGlucoseStatus, double value) {
      Intrinsics.checkNotNullParameter(plasmaGlucoseStatus, "plasmaGlucoseStatus");
      SuggestionManager manager = instance;
      ArrayList ruleList = manager.plasmaGlucoseRules;
      if (ruleList != null) {
         String mCuRule = null;
         String mSiRule = null;

         // The loop does not stop at a match, so if several rules share the code, the last one
         // supplies both rule strings.
         for (Object item : ruleList) {
            TemperatureRule rule = (TemperatureRule) item;
            if (plasmaGlucoseStatus.equals(rule.code)) {
               mCuRule = rule.cuRule;
               mSiRule = rule.siRule;
            }
         }

         // Both strings must be present, even though only the cu rule is evaluated below.
         if (!FormatUtils.isAnyEmpty(mCuRule, mSiRule)) {
            // String.valueOf on a double always gives a decimal form, so 7 becomes "7.0" in the
            // expression.
            String target = String.valueOf(value);
            String expression = StringUtils.replacePlaceholder(mCuRule, "x", target);
            if (new BigDecimalWrapper(expression).BigDecimalValue().intValue() <= 0) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Maps a numeric temperature measurement code to its localized name: "1" through "5" give the
    * tympanic, forehead, axillary, oral and rectal strings, and any other number gives an empty
    * string. A non-numeric type makes Integer.parseInt throw NumberFormatException.
    */
   public static String getTemperatureName(Context context, String type) {
      Intrinsics.checkNotNullParameter(type, "type");
      switch (Integer.parseInt(type)) {
         case 1:
            String textTympanic = context.getString(R.string.STR_TYMPANIC_TEMPERATURE);
            Intrinsics.checkNotNullExpressionValue(textTympanic, "getString(...)");
            return textTympanic;
         case 2:
            String textForehead = context.getString(R.string.STR_FOREHEAD_TEMPERATURE);
            Intrinsics.checkNotNullExpressionValue(textForehead, "getString(...)");
            return textForehead;
         case 3:
            String textAxillary = context.getString(R.string.STR_AXILLARY_TEMPERATURE);
            Intrinsics.checkNotNullExpressionValue(textAxillary, "getString(...)");
            return textAxillary;
         case 4:
            String textOral = context.getString(R.string.STR_ORAL_TEMPERATURE);
            Intrinsics.checkNotNullExpressionValue(textOral, "getString(...)");
            return textOral;
         case 5:
            String textRectal = context.getString(R.string.STR_RECTAL_TEMPERATURE);
            Intrinsics.checkNotNullExpressionValue(textRectal, "getString(...)");
            return textRectal;
         default:
            return "";
      }
   }

   /**
    * Reads the saved history view mode for one measure type and service. The key joins the owner
    * DHO id, the service id and a suffix for the type; for example, owner "A1" and service "S9" at
    * ordinal 0 give "A1S9_type_view_content_history". Unknown codes, ordinal 2 and values not yet
    * saved all return -1.
    */
   public static int getHistoryViewType(String type, String healthServiceId) {
      Intrinsics.checkNotNullParameter(healthServiceId, "mHealthServiceId");
      MeasureType mt = MeasureType.Factory.fromCode(type);
      // A null MeasureType is mapped to -1, so it falls through to the default branch.
      switch (mt == null ? -1 : mt.ordinal()) {
         case 0:
            return SharedPrefs.getInt(-1, HealthyApplication.holder.getInstance().getOwnerDhoId() + healthServiceId + "_type_view_content_history");
         case 1:
            return SharedPrefs.getInt(-1, HealthyApplication.holder.getInstance().getOwnerDhoId() + healthServiceId + "_type_view_device_temp_history");
         case 3:
            return SharedPrefs.getInt(-1, HealthyApplication.holder.getInstance().getOwnerDhoId() + healthServiceId + "_type_view_weight_history");
         case 4:
            return SharedPrefs.getInt(-1, HealthyApplication.holder.getInstance().getOwnerDhoId() + healthServiceId + "_type_view_device_pef_history");
         case 5:
            return SharedPrefs.getInt(-1, HealthyApplication.holder.getInstance().getOwnerDhoId() + healthServiceId + "_type_view_device_bo_history");
         default:
            return -1;
      }
   }

   /**
    * Deletes the same preference key that getHistoryViewType reads. Only ordinals 0, 1, 3, 4 and 5
    * have a key removed; any other type or an unknown code leaves the preferences untouched.
    */
   public static void clearHistory(String type, String healthServiceId) {
      Intrinsics.checkNotNullParameter(healthServiceId, "mHealthServiceId");
      MeasureType mt = MeasureType.Factory.fromCode(type);
      if (mt != null) {
         switch (mt.ordinal()) {
            case 0:
               SharedPrefs.remove(HealthyApplication.holder.getInstance().getOwnerDhoId() + healthServiceId + "_type_view_content_history");
               break;
            case 1:
               SharedPrefs.remove(HealthyApplication.holder.getInstance().getOwnerDhoId() + healthServiceId + "_type_view_device_temp_history");
               break;
            case 3:
               SharedPrefs.remove(HealthyApplication.holder.getInstance().getOwnerDhoId() + healthServiceId + "_type_view_weight_history");
               break;
            case 4:
               SharedPrefs.remove(HealthyApplication.holder.getInstance().getOwnerDhoId() + healthServiceId + "_type_view_device_pef_history");
               break;
            case 5:
               SharedPrefs.remove(HealthyApplication.holder.getInstance().getOwnerDhoId() + healthServiceId + "_type_view_device_bo_history");
               break;
            default:
               break;
         }
      }
   }

   /**
    * Returns the saved history range choice for a service, or 7 when none has been saved; the key
    * uses the same owner-id and service-id prefix as the view-type keys.
    */
   public static int getRangeHistoryType(String healthServiceId) {
      Intrinsics.checkNotNullParameter(healthServiceId, "mHealthServiceId");
      return SharedPrefs.getInt(7, HealthyApplication.holder.getInstance().getOwnerDhoId() + healthServiceId + "_type_view_range_history");
   }

   /**
    * Finds the glucose rule for a diabetes status and a plasma glucose status, and returns true
    * only when that rule, filled with the value, evaluates above zero. isSi selects siRule instead
    * of cuRule. A missing table, a missing group or a missing entry each yield false.
    */
   public final boolean checkGlucoseRange(double value, boolean isSi, String diabetesStatus, int plasmaGlucoseStatus) {
      RuleSet table = this.glucoseRuleTable;
      RuleSet.RuleEntry entry = null;
      if (table != null) {
         // The int status is compared as text, so 2 must match an entry whose plasmaGlucoseStatus
         // is "2".
         String glucoseStatus = String.valueOf(plasmaGlucoseStatus);
         Intrinsics.checkNotNullParameter(glucoseStatus, "plasmaGlucoseStatus");
         String checkDiabetesStatus = diabetesStatus;
         // A null or empty diabetes status is treated as "0", so callers without a status are
         // matched against the "0" group.
         if (checkDiabetesStatus == null || StringUtils.isEmpty(checkDiabetesStatus)) {
            checkDiabetesStatus = "0";
         }

         // Only the first group with the matching diabetes status is searched.
         RuleSet.RuleGroup group = null;
         for (Object item : table.groups) {
            RuleSet.RuleGroup candidate = (RuleSet.RuleGroup) item;
            if (checkDiabetesStatus.equals(candidate.diabetes)) {
               group = candidate;
               break;
            }
         }

         if (group != null) {
            // Within the group the first entry with the status wins, and later duplicates are
            // ignored.
            for (Object item : group.rules) {
               RuleSet.RuleEntry rule = (RuleSet.RuleEntry) item;
               if (glucoseStatus.equals(rule.plasmaGlucoseStatus)) {
                  entry = rule;
                  break;
               }
            }
         }
      }

      // Example: with isSi false the cuRule is used, and a value of 6.5 replaces x as "6.5" before
      // evaluation.
      return entry != null && new BigDecimalWrapper(StringUtils.replacePlaceholder(isSi ? entry.siRule : entry.cuRule, "x", String.valueOf(value))).BigDecimalValue().intValue() > 0;
   }

   /**
    * Passes the exam's value, unit flag, diabetes status and plasma glucose status to
    * checkGlucoseRange, which uses the shared rule table.
    */
   public final boolean checkExamGlucose(ExamGlucoseObject examGlucoseObject) {
      Intrinsics.checkNotNullParameter(examGlucoseObject, "examGlucoseObject");
      return this.checkGlucoseRange(examGlucoseObject.value(), examGlucoseObject.isTypeSi(), examGlucoseObject.getDiabetesStatus(), examGlucoseObject.plasmaGlucoseStatus());
   }

   /**
    * Searches serviceList in order by healthServiceId and returns null when the list is empty or
    * nothing matches.
    */
   public final HealthServiceItem getServiceById(String serviceId) {
      Intrinsics.checkNotNullParameter(serviceId, "mServiceId");
      if (!this.serviceList.isEmpty()) {
         for (Object item : this.serviceList) {
            HealthServiceItem healthServiceItem = (HealthServiceItem) item;
            if (serviceId.equals(healthServiceItem.healthServiceId)) {
               return healthServiceItem;
            }
         }
      }
      return null;
   }

   /**
    * Does the same search by serviceType; serviceType must not be null, because equals is called
    * on it.
    */
   public final HealthServiceItem getServiceByType(String serviceType) {
      if (!this.serviceList.isEmpty()) {
         for (Object item : this.serviceList) {
            HealthServiceItem healthServiceItem = (HealthServiceItem) item;
            if (serviceType.equals(healthServiceItem.serviceType)) {
               return healthServiceItem;
            }
         }
      }
      return null;
   }

   /**
    * Returns the first ReferExamItem whose itemCode equals the code; a null or empty list gives
    * null.
    */
   public static HealthServiceItem.ReferExamItem findItemByCode(String itemCode, List itemList) {
      Intrinsics.checkNotNullParameter(itemCode, "itemCode");
      if (itemList != null && !itemList.isEmpty()) {
         for (Object item : itemList) {
            HealthServiceItem.ReferExamItem examItem = (HealthServiceItem.ReferExamItem) item;
            if (itemCode.equals(examItem.itemCode)) {
               return examItem;
            }
         }
      }
      return null;
   }

   /**
    * Returns the text of the entry with the given code in the app language. It checks Simplified
    * Chinese, then Traditional Chinese, then Vietnamese, and falls back to English. An empty code,
    * no match, or any exception during the lookup returns an empty string.
    */
   public static String getTextByCode(String code1, List textList) {
      Intrinsics.checkNotNullParameter(code1, "code1");
      Intrinsics.checkNotNullParameter(textList, "textList");
      if (!StringUtils.isEmpty(code1)) {
         TextUtils2.checkUtf8();
         Charset charSet = StandardCharsets.UTF_8;
         try {
            // The requested code and each entry's code go through the same UTF-8 encode and decode
            // before equals, so both sides are compared in the same form.
            byte[] codeBytes = code1.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(codeBytes, "this as java.lang.String).getBytes(charset)");
            String code = new String(codeBytes, charSet);

            for (Object item : textList) {
               SuggestionTextHealthObject healthText = (SuggestionTextHealthObject) item;
               byte[] textCodeBytes = healthText.getCode().getBytes(Charsets.UTF_8);
               Intrinsics.checkNotNullExpressionValue(textCodeBytes, "this as java.lang.String).getBytes(charset)");
               if (code.equals(new String(textCodeBytes, charSet))) {
                  if (FeatureFlags.isSimplifiedChinese()) {
                     return healthText.getTextSc();
                  }
                  if (FeatureFlags.isTraditionalChinese()) {
                     return healthText.getTextTc();
                  }
                  if (FeatureFlags.isVietnamese()) {
                     return healthText.getTextVi();
                  }
                  return healthText.getTextEn();
               }
            }
         } catch (Exception e) {
         }
      }
      return "";
   }

   /**
    * Returns the first rule whose diabetes status and plasma glucose status both equal the
    * arguments and whose rule, with x set to the value, evaluates above zero; isSi picks siRule
    * over cuRule. A null or empty list gives null, and list order decides between rules that both
    * match.
    */
   public static SuggestionRuleHealthObject findGlucoseRule(double value, boolean isSi, String plasmaGlucoseValue, List glucoseRuleList, String diabetesStatus) {
      Intrinsics.checkNotNullParameter(plasmaGlucoseValue, "plasmaGlucose");
      Intrinsics.checkNotNullParameter(diabetesStatus, "diabetes");
      if (glucoseRuleList != null && !glucoseRuleList.isEmpty()) {
         // The value is formatted once, outside the loop, because every rule is tested with the
         // same value.
         String strTarget = String.valueOf(value);

         for (Object item : glucoseRuleList) {
            SuggestionRuleHealthObject rule = (SuggestionRuleHealthObject) item;
            if (Intrinsics.areEqual(rule.getDiabetesStatus(), diabetesStatus) && Intrinsics.areEqual(rule.getPlasmaGlucoseStatus(), plasmaGlucoseValue)
                  && new BigDecimalWrapper(StringUtils.replacePlaceholder(isSi ? rule.getSiRule() : rule.getCuRule(), "x", strTarget)).BigDecimalValue().intValue() > 0) {
               return rule;
            }
         }
      }
      return null;
   }

   /**
    * Returns false when no heart rate rule matches; otherwise the matched rule's own out-of-range
    * flag decides.
    */
   public static boolean isHeartRateOutOfRange(String heartRate, SuggestionRuleBloodPressureObject ruleBloodPressure) {
      Intrinsics.checkNotNullParameter(heartRate, "heartRate");
      SuggestionRule rule = findHeartRateRule(heartRate, ruleBloodPressure);
      boolean result = rule != null ? rule.isOutOfRangeValue() : false;
      return result;
   }

   /**
    * Only the first heartBeat entry is consulted. Its rules are tried in order with x replaced by
    * the raw heart beat string, and the first one that evaluates above zero is returned.
    * getHeartBeat must return a non-null list whenever ruleBloodPressure is non-null.
    */
   public static SuggestionRule findHeartRateRule(String heartBeatValue, SuggestionRuleBloodPressureObject ruleBloodPressure) {
      Intrinsics.checkNotNullParameter(heartBeatValue, "heartBeatValue");
      if (ruleBloodPressure != null && !ruleBloodPressure.getHeartBeat().isEmpty()) {
         List<SuggestionRule> rules = ((DetailTypeRuleBloodPressure) ruleBloodPressure.getHeartBeat().get(0)).getRules();
         if (rules != null && !rules.isEmpty()) {
            for (SuggestionRule detailTypeRule : rules) {
               String expression = StringUtils.replacePlaceholder(detailTypeRule.getBpmRangeValue(), "x", heartBeatValue);
               if (new BigDecimalWrapper(expression).BigDecimalValue().intValue() > 0) {
                  return detailTypeRule;
               }
            }
         }
      }

      return null;
   }

   /**
    * First picks a category list: chronic renal disease when isRenal, else diabetes when
    * isDiabetes, else the normal list filtered by age. From that list it takes the first entry
    * whose medication flag equals hasMedication. It then returns the first non-default rule whose
    * SBP and DBP range expressions, filled with mSbp and mDbp, both evaluate above zero.
    */
   public static SuggestionRule findBloodPressureRule(boolean isRenal, boolean isDiabetes, boolean hasMedication, String age, String mSbp, String mDbp, SuggestionRuleBloodPressureObject ruleBloodPressure) {
      if (ruleBloodPressure != null) {
         DetailTypeRuleBloodPressure detailRule = null;
         if (isRenal) {
            for (DetailTypeRuleBloodPressure detailTypeRule : ruleBloodPressure.getChronicRenalDisease()) {
               // Skips the entry unless haveMedication and hasMedication agree; for example,
               // hasMedication false takes the first entry with haveMedication false.
               if ((!detailTypeRule.haveMedication() || !hasMedication) && (detailTypeRule.haveMedication() || hasMedication)) {
                  continue;
               }
               detailRule = detailTypeRule;
               break;
            }
         } else if (isDiabetes) {
            for (DetailTypeRuleBloodPressure detailTypeRule : ruleBloodPressure.getDiabetes()) {
               if ((!detailTypeRule.haveMedication() || !hasMedication) && (detailTypeRule.haveMedication() || hasMedication)) {
                  continue;
               }
               detailRule = detailTypeRule;
               break;
            }
         } else {
            for (DetailTypeRuleBloodPressure detailTypeRule : ruleBloodPressure.getNormal()) {
               String ageRule = detailTypeRule.getAge();
               // In the normal branch age must not be null. Each entry's age rule gets x replaced
               // by the age, and the entry must also match the medication flag.
               Intrinsics.checkNotNull(age);
               String expression = StringUtils.replacePlaceholder(ageRule, "x", age);
               if (new BigDecimalWrapper(expression).BigDecimalValue().intValue() > 0 && ((detailTypeRule.haveMedication() && hasMedication) || (!detailTypeRule.haveMedication() && !hasMedication))) {
                  detailRule = detailTypeRule;
                  break;
               }
            }
         }

         // When no entry was chosen, source is null and the method returns null rather than the
         // empty fallback rule.
         List<SuggestionRule> source = detailRule != null ? detailRule.getRules() : null;
         if (source != null && !source.isEmpty()) {
            for (SuggestionRule rule : source) {
               // Default rules are never matched by range here, and the DBP expression is
               // evaluated only after the SBP expression passes.
               if (!rule.isRuleDefault()) {
                  String sbpExpression = StringUtils.replacePlaceholder(rule.getSbpRangeValue(), "x", mSbp);
                  if (new BigDecimalWrapper(sbpExpression).BigDecimalValue().intValue() > 0) {
                     String dbpExpression = StringUtils.replacePlaceholder(rule.getDbpRangeValue(), "x", mDbp);
                     if (new BigDecimalWrapper(dbpExpression).BigDecimalValue().intValue() > 0) {
                        return rule;
                     }
                  }
               }
            }

            // No specific rule matched: fall back to an empty rule.
            return new SuggestionRule();
         }
      }

      return null;
   }

   /**
    * Returns the first rule with the same measureType whose cu rule, filled with the value,
    * evaluates above zero; null or empty lists and no match give null.
    */
   public static SuggestionTemperatureObject.SuggestionRuleTemperatureObject findTemperatureRule(double value, String measureType, List ruleTemperature) {
      Intrinsics.checkNotNullParameter(measureType, "measureType");
      if (ruleTemperature != null && !ruleTemperature.isEmpty()) {
         // The value is formatted with at most one decimal and no trailing zero, so 36.54 becomes
         // "36.5" and 37.0 becomes "37", and this string replaces x.
         String strTarget = FormatUtils.createDecimalFormat("###.#").format(value);

         for (Object item : ruleTemperature) {
            SuggestionTemperatureObject.SuggestionRuleTemperatureObject suggestionRuleTemp = (SuggestionTemperatureObject.SuggestionRuleTemperatureObject) item;
            if (Intrinsics.areEqual(suggestionRuleTemp.getMeasureType(), measureType)) {
               String expression = StringUtils.replacePlaceholder(suggestionRuleTemp.getCuRule(), "x", strTarget);
               if (new BigDecimalWrapper(expression).BigDecimalValue().intValue() > 0) {
                  return suggestionRuleTemp;
               }
            }
         }
      }

      return null;
   }

   /**
    * Returns a two-slot array: slot 0 holds the text for dCode and slot 1 the text for nCode, each
    * in the app language, with an empty string where a code is missing or unmatched. When both
    * codes are empty the list is not read. An exception stops the scan and returns whatever slots
    * were filled so far.
    */
   public static String[] getDiagnosisTexts(String dCode, String nCode, List textList) {
      String[] texts = new String[2];
      String nText = "";
      texts[0] = "";
      texts[1] = "";
      boolean isDCodeEmpty = dCode == null || StringUtils.isEmpty(dCode);
      boolean isNCodeEmpty = nCode == null || StringUtils.isEmpty(nCode);
      if (!isDCodeEmpty || !isNCodeEmpty) {
         TextUtils2.checkUtf8();
         Charset charSet = StandardCharsets.UTF_8;
         try {
            String dText;
            if (isDCodeEmpty) {
               dText = "";
            } else {
               Intrinsics.checkNotNull(dCode);
               byte[] dBytes = dCode.getBytes(Charsets.UTF_8);
               Intrinsics.checkNotNullExpressionValue(dBytes, "this as java.lang.String).getBytes(charset)");
               dText = new String(dBytes, charSet);
            }

            if (!isNCodeEmpty) {
               Intrinsics.checkNotNull(nCode);
               byte[] nBytes = nCode.getBytes(Charsets.UTF_8);
               Intrinsics.checkNotNullExpressionValue(nBytes, "this as java.lang.String).getBytes(charset)");
               nText = new String(nBytes, charSet);
            }

            // With only dCode given, the scan ends once slot 0 is filled; with only nCode given,
            // once slot 1 is filled; with both, once both are filled. If the list runs out first,
            // the partial result is returned.
            Iterator iterator = textList.iterator();
            // Stop once every requested code has found its text.
            do {
               if (!iterator.hasNext()) {
                  return texts;
               }

               SuggestionTextHealthObject healthText = (SuggestionTextHealthObject) iterator.next();
               Charset utf8 = Charsets.UTF_8;
               byte[] codeBytes = healthText.getCode().getBytes(utf8);
               Intrinsics.checkNotNullExpressionValue(codeBytes, "this as java.lang.String).getBytes(charset)");
               // An entry that matches dText is never checked against nText, so when both codes
               // are equal only slot 0 is filled.
               if (dText.equals(new String(codeBytes, charSet))) {
                  if (FeatureFlags.isSimplifiedChinese()) {
                     texts[0] = healthText.getTextSc();
                  } else if (FeatureFlags.isTraditionalChinese()) {
                     texts[0] = healthText.getTextTc();
                  } else if (FeatureFlags.isVietnamese()) {
                     texts[0] = healthText.getTextVi();
                  } else {
                     texts[0] = healthText.getTextEn();
                  }
               } else {
                  byte[] otherCodeBytes = healthText.getCode().getBytes(utf8);
                  Intrinsics.checkNotNullExpressionValue(otherCodeBytes, "this as java.lang.String).getBytes(charset)");
                  if (nText.equals(new String(otherCodeBytes, charSet))) {
                     if (FeatureFlags.isSimplifiedChinese()) {
                        texts[1] = healthText.getTextSc();
                     } else if (FeatureFlags.isTraditionalChinese()) {
                        texts[1] = healthText.getTextTc();
                     } else if (FeatureFlags.isVietnamese()) {
                        texts[1] = healthText.getTextVi();
                     } else {
                        texts[1] = healthText.getTextEn();
                     }
                  }
               }
            } while ((!isNCodeEmpty || StringUtils.isEmpty(texts[0])) && (!isDCodeEmpty || StringUtils.isEmpty(texts[1])) && FormatUtils.isAnyEmpty(texts[0], texts[1]));
         } catch (Exception e) {
         }
      }

      return texts;
   }

   /**
    * Passes the rule's d and n codes to getDiagnosisTexts, so the result is the same two-slot
    * array.
    */
   public static String[] getRuleTexts(SuggestionRule suggestionRule, List textList) {
      Intrinsics.checkNotNullParameter(suggestionRule, "rule");
      Intrinsics.checkNotNullParameter(textList, "textList");
      return getDiagnosisTexts(suggestionRule.getDCode(), suggestionRule.getNCode(), textList);
   }

   /**
    * Chooses a range from the member's sex and the rounded age computed from birthday, puts value
    * in place of x, and returns true when the expression evaluates to zero or less. Under 30 the
    * ranges are 14 to 20 for males and 17 to 25 for females; from 30 they are 20 to 30 for females
    * and 17 to 25 for males. When no member is loaded the male ranges apply.
    */
   public static boolean isValueNormalForAge(String value, String birthday) {
      Intrinsics.checkNotNullParameter(value, "value");
      Intrinsics.checkNotNullParameter(birthday, "birthday");
      MemberObject member = HealthyApplication.holder.getInstance().member;
      int age = DateUtils.calculateRoundedAge(birthday);
      boolean isFemale = member != null && member.isFemale();
      String expression;
      // Example: age 29 and female gives "17 < x && x < 25", so value "22" becomes "17 < 22 && 22
      // < 25".
      if (30 > age) {
         expression = !isFemale ? "14 < x && x < 20" : "17 < x && x < 25";
         expression = StringUtils.replacePlaceholder(expression, "x", value);
         return new BigDecimalWrapper(expression).BigDecimalValue().intValue() <= 0;
      } else {
         expression = isFemale ? "20 < x && x < 30" : "17 < x && x < 25";
         expression = StringUtils.replacePlaceholder(expression, "x", value);
         return new BigDecimalWrapper(expression).BigDecimalValue().intValue() <= 0;
      }
   }

   /**
    * Returns the cached suggestion for the service type, or null when none has been stored yet.
    */
   public final SuggestionGlucoseObject getGlucoseSuggestion(String serviceType) {
      Intrinsics.checkNotNullParameter(serviceType, "serviceType");
      return (SuggestionGlucoseObject) this.suggestionByType.get(serviceType);
   }

   /**
    * Makes sure a suggestion for serviceType is available, then signals the callback. Unknown
    * types fail at once. Ordinals 3 and 4, service types "5" and "6", and types already cached all
    * succeed at once without a request. Otherwise a request is sent, and SuggestionFetchCallback
    * stores the result and completes the callback.
    */
   public final void requestSuggestion(BaseActionBarActivity activity, String memberId, String healthServiceId, String serviceType, ResultCallback callback) {
      Intrinsics.checkNotNullParameter(serviceType, "serviceType");
      MeasureType mt = MeasureType.Factory.fromCode(serviceType);
      if (mt == null) {
         callback.onFailure();
      } else {
         switch (mt.ordinal()) {
            case 3:
            case 4:
               callback.onSuccess();
               return;
            default:
               // Types "5" and "6" need no fetched suggestion; applyDefaultTexts fills those
               // services locally instead.
               if (!"5".equals(serviceType) && !"6".equals(serviceType)) {
                  if (this.getGlucoseSuggestion(serviceType) != null) {
                     callback.onSuccess();
                  } else {
                     SuggestionFetchCallback fetchCallback = new SuggestionFetchCallback(activity, callback, mt, healthServiceId, serviceType);
                     // The in-memory session token is preferred. If it is absent, the stored
                     // "health_token" value is decrypted; a missing value or a decryption error
                     // leaves an empty token, and the request is still sent.
                     String cachedToken = AppSession.healthToken;
                     String token;
                     if (cachedToken != null && !StringUtils.isEmpty(cachedToken)) {
                        token = AppSession.healthToken;
                        Intrinsics.checkNotNull(token);
                     } else {
                        try {
                           String storedToken = SharedPrefs.getString("health_token", null);
                           if (storedToken != null && !StringUtils.isEmpty(storedToken)) {
                              token = AesCrypto.decrypt(storedToken);
                           } else {
                              token = "";
                           }
                        } catch (Exception e) {
                           e.printStackTrace();
                           token = "";
                        }
                     }

                     // params gets the common fields, the token, member_id only when it is
                     // non-empty, and service_type placed by MapUtils under the "data" key.
                     HashMap params = new HashMap<>();
                     ApiRequestUtil.addCommonMapParams(params, "BXXwEczGtDypUoIDDMUZVCGzZ0ktiG", new String[]{token});
                     params.put("token", token);
                     if (memberId != null && !StringUtils.isEmpty(memberId)) {
                        params.put("member_id", memberId);
                     }

                     MapUtils.putNestedParam(params, "service_type", serviceType, params, "data");
                     // The URL joins the domain base URL with the same path name that is passed as
                     // the API name; the result arrives later on fetchCallback, not in this
                     // method.
                     ApiRequests.sendRequest(fetchCallback, activity, DialogUtils.joinUrl(HealthyApplication.holder.getInstance().getDomain().baseUrl, "/BXXwEczGtDypUoIDDMUZVCGzZ0ktiG"),
                           "BXXwEczGtDypUoIDDMUZVCGzZ0ktiG", "getSuggestionByMemberId", params, null, false, new String[]{token});
                  }

                  return;
               }

               callback.onSuccess();
         }
      }
   }

   /**
    * For every service of type "5" or "6", replaces its last exam and last weight with new objects
    * holding the given values, with the exam glucose status left empty. Other services are
    * untouched, and an empty list does nothing.
    */
   public final void applyDefaultTexts(String weightValue, String examValue) {
      if (!this.serviceList.isEmpty()) {
         for (Object item : this.serviceList) {
            HealthServiceItem service = (HealthServiceItem) item;
            if (!"5".equals(service.serviceType) && !"6".equals(service.serviceType)) {
               continue;
            }

            HealthServiceItem.LastExam lastExamItem = new HealthServiceItem.LastExam();
            lastExamItem.glucoseStatus = "";
            lastExamItem.cuValue = examValue;
            service.lastExam = lastExamItem;
            HealthServiceItem.LastWeight lastWeightItem = new HealthServiceItem.LastWeight();
            lastWeightItem.cuValue = weightValue;
            service.lastWeight = lastWeightItem;
         }
      }
   }

   /**
    * Signals that requestSuggestion has finished; neither method carries data, so callers read the
    * result from the cache afterwards.
    */
   public interface ResultCallback {
      void onSuccess();

      void onFailure();
   }
}
