/*
 * Holds exam setup shared across screens in one static instance, plus the number, formula and
 * range helpers used when exam values are entered. fetchExamAreaGroup posts the area-group
 * request. Its ExamInfoCallback records the exam name and unit, may open the area-group dialog,
 * and otherwise calls fetchExamTemplate. fetchExamTemplate answers at once through onSuccess when
 * areas, unit conversions and every per-range item list are already filled. applyUnitConversions
 * then rewrites each item's unitType from the conversion table. The static helpers turn an item's
 * a/b + c expression into display text or arithmetic, copy values between the si_value and
 * cu_value JSON keys, build display strings and test results against one of two bound pairs chosen
 * by a flag.
 */
package com.gardatix.dho.mbr.exam;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AesCrypto;
import unnamed.ApiRequestUtil;
import unnamed.ApiRequests;
import unnamed.AreaItem;
import unnamed.BigDecimalWrapper;
import unnamed.ConfirmDialog;
import unnamed.ContactKey;
import unnamed.DialogUtils;
import unnamed.FormatUtils;
import unnamed.Intrinsics;
import unnamed.ItemInfo;
import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.ExamResult2;
import unnamed.MapUtils;
import unnamed.NumberFormats;
import unnamed.HealthServiceItem;
import unnamed.ResultHelpers;
import unnamed.SessionHolder;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.UnitSelectDialog;

public final class ExamDataManager {
    /**
     * Single shared instance created in the static block. applyUnitConversions always reads
     * unitConversions from this object, even when it is called on another ExamDataManager.
     */
    public static final ExamDataManager instance;
    /** The same shared instance, under the name most callers use. */
    public static final ExamDataManager INSTANCE;

    static {
        ExamDataManager manager = new ExamDataManager();
        instance = manager;
        INSTANCE = manager;
    }

    /**
     * Set from last_exam.exam_name by ExamInfoCallback, or to empty text when that object is
     * absent.
     */
    public String examName = "";
    /**
     * Holds ContactKey entries. applyUnitConversions finds one by a key whose title is the unit
     * type and whose subtitle is the item code, then copies its note into ItemInfo.unitType.
     */
    public ArrayList unitConversions;
    /**
     * AreaItem list that loadAreas replaces as a whole. While it is empty, fetchExamTemplate
     * always goes back to the server.
     */
    public ArrayList areas;
    /**
     * Item lists keyed by range text. fetchExamTemplate treats a null or empty list under any key
     * as not yet loaded, but an empty map counts as loaded.
     */
    public final HashMap<String, List<ItemInfo>> itemsByRange;

    public ExamDataManager() {
        this.unitConversions = new ArrayList();
        this.areas = new ArrayList();
        this.itemsByRange = new HashMap<>();
    }

    /**
     * Requests the item template unless everything is already cached. The cache counts as complete
     * only when no per-range list is null or empty and both areas and unitConversions hold
     * entries. In that case the listener's onSuccess runs synchronously and no request is sent.
     * Otherwise the reply goes to an AreaDataCallback built with the same activity, listener and
     * manager.
     */
    public static final void fetchExamTemplate(BaseActionBarActivity activity, ExamLoadListener listener, ExamDataManager manager) {
        boolean allLoaded = true;
        HashMap<String, List<ItemInfo>> map = manager.itemsByRange;
        for (String key : map.keySet()) {
            List<ItemInfo> items = map.get(key);
            if (items == null || items.isEmpty()) {
                allLoaded = false;
                break;
            }
        }
        if (allLoaded && !manager.areas.isEmpty() && !manager.unitConversions.isEmpty()) {
            listener.onSuccess();
            return;
        }
        AreaDataCallback callback = new AreaDataCallback(activity, listener, manager);
        // Prefers the in-memory session token. Otherwise it decrypts the copy stored under
        // health_token. A missing stored value or any decryption exception leaves an empty token,
        // and the request is still sent.
        String token = SessionHolder.token;
        if (token == null || StringUtils.isEmpty(token)) {
            try {
                String storedToken = SharedPrefs.getString("health_token", null);
                if (storedToken == null || StringUtils.isEmpty(storedToken)) {
                    token = "";
                } else {
                    token = AesCrypto.decrypt(storedToken);
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        } else {
            Intrinsics.checkNotNull(token);
        }
        String authToken = token;
        HashMap requestParams = new HashMap();
        String[] params = {authToken};
        // The same endpoint string appears in the common parameters, in the URL path and as a
        // sendRequest argument, so the three must change together.
        ApiRequestUtil.addCommonMapParams(requestParams, "7l5ChVVufLdFtCfHMs5Sdh7PZzFgZo", params);
        MapUtils.putPair(requestParams, "token", authToken, requestParams, "data");
        // The template call never shows a progress indicator, whereas fetchExamAreaGroup takes
        // this flag from its caller.
        boolean showProgress = false;
        String[] tokenArgs = new String[]{authToken};
        ApiRequests.sendRequest(
                callback,
                activity,
                DialogUtils.buildUrl(HealthyApplication.holder.getInstance().getDomain().baseUrl, "/7l5ChVVufLdFtCfHMs5Sdh7PZzFgZo"),
                "7l5ChVVufLdFtCfHMs5Sdh7PZzFgZo",
                "getItemListExamTemplate",
                requestParams,
                null,
                showProgress,
                tokenArgs
        );
    }

    /**
     * Applies one arithmetic step whose direction depends on isInverse, then normalizes the
     * result. putFormattedValues passes isInverse as the negation of its si flag, so the same
     * operator converts one way for cu input and the other way for si input.
     */
    public static double calculate(boolean isInverse, double value1, double value2, String operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        String trimmedOperation = StringUtils.trim(operation).toString();
        int operationHashCode = trimmedOperation.hashCode();
        // Dispatches on the trimmed operator's hash and then confirms with equals. Only exactly +,
        // -, : or x change value1; any other operator returns value1 untouched apart from
        // normalization.
        if (operationHashCode == 43) {
            if (trimmedOperation.equals("+")) {
                // For + a non-inverse call subtracts: calculate(false, 10, 2, "+") gives 8, and
                // calculate(true, 10, 2, "+") gives 12.
                if (!isInverse) {
                    value1 -= value2;
                } else {
                    value1 += value2;
                }
            }
        } else if (operationHashCode == 45) {
            if (trimmedOperation.equals("-")) {
                // For - the mapping is the reverse of +: only an inverse call subtracts, so
                // calculate(true, 10, 2, "-") gives 8.
                if (isInverse) {
                    value1 -= value2;
                } else {
                    value1 += value2;
                }
            }
        } else if (operationHashCode == 58) {
            if (trimmedOperation.equals(":")) {
                // For : a non-inverse call multiplies and an inverse call divides. For x it is the
                // opposite: calculate(true, 3, 4, "x") gives 12 and calculate(false, 12, 4, "x")
                // gives 3.
                if (!isInverse) {
                    value1 *= value2;
                } else {
                    // A value2 of zero yields Infinity or NaN under double division, and that text
                    // then goes through normalizeNumber and FormatUtils.parseDouble.
                    value1 /= value2;
                }
            }
        } else if (operationHashCode == 120 && trimmedOperation.equals("x")) {
            if (isInverse) {
                value1 *= value2;
            } else {
                value1 /= value2;
            }
        }
        // Round-trips through text so that normalizeNumber can add a digit to results with exactly
        // four decimals before the value is parsed back.
        return FormatUtils.parseDouble(normalizeNumber(String.valueOf(value1)));
    }

    /**
     * Formats calculate's result with the caller's DecimalFormat and removes every comma. A
     * grouped result such as 1,234.5 therefore comes back as 1234.5, which later parsing can read.
     */
    public static String calculateFormatted(boolean isInverse, double v1, double v2, String operation, DecimalFormat df) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        Intrinsics.checkNotNullParameter(df, "df");
        String result = df.format(calculate(isInverse, v1, v2, operation));
        Intrinsics.checkNotNullExpressionValue(result, "format(...)");
        return StringUtils.replace(result, ",", "");
    }

    /**
     * Converts the text s through the item's own conversion expression and formats the result. A
     * cu item uses siValueAlt as the source unit text and siValue as the target. An si item uses
     * the reverse, and any other unitType yields an empty formula. The source unit text also
     * serves as the placeholder that s replaces before BigDecimalWrapper evaluates the expression.
     */
    public static String formatItemValue(String s, ItemInfo item, DecimalFormat df, boolean isCuDisplay) {
        String firstUnitType = StringUtils.trim(item.unitType).toString();
        // For cu and si items firstValue is the same text as the sourceUnit chosen below, so it is
        // exactly the placeholder that buildConversionExpression writes into the formula.
        String firstValue = "cu".equals(firstUnitType) ? item.siValueAlt : "si".equals(firstUnitType) ? item.siValue : "";
        String divisorValue = item.valueI;
        String replace = StringUtils.replace(item.valueJ, "x", "*");
        String secondUnitType = StringUtils.trim(item.unitType).toString();
        String sourceUnit;
        String targetUnit;
        boolean isSiUnit;
        if ("cu".equals(secondUnitType)) {
            sourceUnit = item.siValueAlt;
            targetUnit = item.siValue;
            isSiUnit = false;
        } else if ("si".equals(secondUnitType)) {
            sourceUnit = item.siValue;
            targetUnit = item.siValueAlt;
            isSiUnit = true;
        } else {
            sourceUnit = null;
            targetUnit = null;
            isSiUnit = false;
        }
        // The form flag is true only when isCuDisplay and the item's si flag differ. A cu item
        // asked for cu display gets the "source op a/b + c" form. An si item asked for cu display
        // gets the "(source - c) op b/a" form.
        String formula = buildConversionExpression(sourceUnit, targetUnit, replace, divisorValue, isCuDisplay != isSiUnit);
        // A value that starts with a dot gets a leading zero, so .5 becomes 0.5 and the
        // substituted expression holds a complete number.
        if (!StringUtils.isEmpty(s) && StringUtils.contains(s, ".")) {
            List parts = StringUtils.split(s, new String[]{"\\."});
            if (parts.size() == 2 && StringUtils.isEmpty((CharSequence) parts.get(0))) {
                s = "0" + s;
            }
        }
        String formulaValue = StringUtils.replace(formula, firstValue, s);
        // The evaluated double goes through normalizeNumber before formatting, just as in
        // calculate, so four-decimal results are rounded the same way on both paths.
        double amount = FormatUtils.parseDouble(normalizeNumber(String.valueOf(new BigDecimalWrapper(formulaValue).toNumber().doubleValue())));
        String result = df.format(amount);
        Intrinsics.checkNotNullExpressionValue(result, "format(...)");
        return StringUtils.replace(result, ",", "");
    }

    /**
     * Works like formatItemValue but takes the units and conversion data as arguments.
     * cuSiOperand, with x turned into *, goes in the operator position and cuSiFactor in the a/b +
     * c position. isCuDisplay is passed straight through, so true selects the forward "source op
     * a/b + c" form. sourceUnit and value must be non-null, because every occurrence of sourceUnit
     * in the formula is replaced by value.
     */
    public static String formatConvertedValue(boolean isCuDisplay, String value, String sourceUnit, String targetUnit, String cuSiFactor, String cuSiOperand, DecimalFormat df) {
        Intrinsics.checkNotNullParameter(cuSiFactor, "cuSiFactor");
        Intrinsics.checkNotNullParameter(cuSiOperand, "cuSiOperand");
        Intrinsics.checkNotNullParameter(df, "df");

        String formula = buildConversionExpression(
                sourceUnit,
                targetUnit,
                StringUtils.replace(cuSiOperand, "x", "*"),
                cuSiFactor,
                isCuDisplay
        );
        Intrinsics.checkNotNull(sourceUnit);
        Intrinsics.checkNotNull(value);
        String convertedText = StringUtils.replace(formula, sourceUnit, value);
        double amount = FormatUtils.parseDouble(normalizeNumber(String.valueOf(new BigDecimalWrapper(convertedText).toNumber().doubleValue())));

        String formatted = df.format(amount);
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return StringUtils.replace(formatted, ",", "");
    }

    /**
     * Returns the first exam item id that is not empty, or null when the list is null, empty or
     * has no such id. Every element must be an ExamResult2, because each is cast to it.
     */
    public static String getFirstLabel(ArrayList list) {
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ExamResult2 item = (ExamResult2) list.get(i);
                if (!StringUtils.isEmpty(item.examItemId)) {
                    return item.examItemId;
                }
            }
        }
        return null;
    }

    /**
     * Builds readable conversion text rather than an expression to evaluate. With units A and B,
     * operator * and expression 1/18+0, the false flag gives "(1A = 1B * 1/18 + 0)" and the true
     * flag gives "(1A = (1B - 0) * 18/1)". The result is empty when either unit is empty.
     */
    public static String buildFormula(String sourceUnit, String targetUnit, String operator, String expression, boolean isCuDisplay) {
        Intrinsics.checkNotNullParameter(expression, "expression");
        if (FormatUtils.isAnyEmpty(sourceUnit, targetUnit)) {
            return "";
        }

        Pattern regexPlus = Pattern.compile("\\+");
        Intrinsics.checkNotNullExpressionValue(regexPlus, "compile(pattern)");
        Matcher plusMatcher = regexPlus.matcher(expression);
        List splitParts;
        // Splits on each + and keeps the text between matches plus the tail, spaces included;
        // 1/18+0 gives "1/18" and "0". With no + the list has a single element, and the get(1)
        // calls below have nothing at index 1.
        if (!plusMatcher.find()) {
            splitParts = SessionHolder.listOf(expression.toString());
        } else {
            ArrayList parts = new ArrayList(10);
            int start = 0;
            do {
                parts.add(expression.subSequence(start, plusMatcher.start()).toString());
                start = plusMatcher.end();
            } while (plusMatcher.find());
            parts.add(expression.subSequence(start, expression.length()).toString());
            splitParts = parts;
        }

        CharSequence firstSegment = (CharSequence) splitParts.get(0);
        Pattern regexSlash = Pattern.compile("/");
        Intrinsics.checkNotNullExpressionValue(regexSlash, "compile(pattern)");
        Intrinsics.checkNotNullParameter(firstSegment, "input");
        Matcher slashMatcher = regexSlash.matcher(firstSegment);
        List split2;
        // Splits the first + piece on /, so "1/18" gives "1" and "18". The expression must contain
        // both a + and a / before it; otherwise the index-1 lookups below fail.
        if (!slashMatcher.find()) {
            split2 = SessionHolder.listOf(firstSegment.toString());
        } else {
            ArrayList parts = new ArrayList(10);
            split2 = parts;
            int start = 0;
            do {
                parts.add(firstSegment.subSequence(start, slashMatcher.start()).toString());
                start = slashMatcher.end();
            } while (slashMatcher.find());
            parts.add(firstSegment.subSequence(start, firstSegment.length()).toString());
        }

        // Holds a, b and c of an a/b + c expression, trimmed. Any + or / pieces beyond the second
        // are ignored.
        String[] trimmedValues = {
                StringUtils.trim((String) split2.get(0)).toString(),
                StringUtils.trim((String) split2.get(1)).toString(),
                StringUtils.trim((String) splitParts.get(1)).toString()
        };
        StringBuilder formulaBuilder = new StringBuilder();

        // When the flag is false the text shows the forward a/b + c step. When it is true it shows
        // the inverse, subtracting c and then applying b/a.
        if (!isCuDisplay) {
            MapUtils.appendAll(formulaBuilder, "(1", sourceUnit, " = 1", targetUnit);
            DialogUtils.appendAll(formulaBuilder, " ", operator, " ");
            formulaBuilder.append(trimmedValues[0]);
            formulaBuilder.append("/");
            formulaBuilder.append(trimmedValues[1]);
            formulaBuilder.append(" + ");
            formulaBuilder.append(trimmedValues[2]);
            formulaBuilder.append(")");
        } else {
            MapUtils.appendAll(formulaBuilder, "(1", sourceUnit, " = (1", targetUnit);
            formulaBuilder.append(" - ");
            MapUtils.appendAll(formulaBuilder, trimmedValues[2], ") ", operator, " ");
            formulaBuilder.append(trimmedValues[1]);
            formulaBuilder.append("/");
            formulaBuilder.append(trimmedValues[0]);
            formulaBuilder.append(")");
        }
        String formulaString = formulaBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(formulaString, "toString(...)");
        return formulaString;
    }

    /**
     * Converts cuValue with the reference item's factor and operand and returns "value unit
     * (converted convertedUnit)". The part in parentheses is left out when convertedUnit is empty.
     * The operand text itself is not used as the operator; only its first character selects the
     * arithmetic.
     */
    public static String describeReferItem(double cuValue, String unit, String convertedUnit, HealthServiceItem.ReferExamItem referExamItem, DecimalFormat df) {
        Intrinsics.checkNotNullParameter(referExamItem, "referExamItem");
        String factor = referExamItem.cusiFactor;
        String operand = referExamItem.cusiOperand;
        Intrinsics.checkNotNullParameter(df, "df");
        double convertedValue;
        // The operand's first character selects the step. With factor 2 and cuValue 10, a "+"
        // operand gives 12, "-" gives 8, "x" gives 20 and "/" gives 5. The + and - branches parse
        // the factor with Double.parseDouble, which throws NumberFormatException on non-numeric
        // text.
        if (StringUtils.startsWith(operand, "+")) {
            convertedValue = Double.parseDouble(StringUtils.trim(factor).toString()) + cuValue;
        } else if (StringUtils.startsWith(operand, "-")) {
            convertedValue = cuValue - Double.parseDouble(StringUtils.trim(factor).toString());
        } else if (StringUtils.startsWith(operand, "x")) {
            convertedValue = FormatUtils.parseDouble(StringUtils.trim(factor).toString()) * cuValue;
        } else if (StringUtils.startsWith(operand, "/")) {
            convertedValue = cuValue / FormatUtils.parseDouble(StringUtils.trim(factor).toString());
        } else {
            // An operand with any other first character leaves the converted value at 0.0, which
            // is still printed when convertedUnit is present.
            convertedValue = 0.0;
        }
        StringBuilder resultBuilder = new StringBuilder();
        ResultHelpers.appendFormatted(df, cuValue, resultBuilder, " ");
        resultBuilder.append(unit);
        if (!StringUtils.isEmpty(convertedUnit)) {
            resultBuilder.append(" (");
            // Converted values of at least 1 use the caller's format. Smaller values, including
            // zero and negatives, use a pattern that rounds to at most two decimal places.
            if (convertedValue >= 1.0) {
                resultBuilder.append(df.format(convertedValue));
            } else {
                String pattern = "###.##";
                DecimalFormat calculatedDf = FormatUtils.createDecimalFormat(pattern);
                String formattedValue = calculatedDf.format(convertedValue);
                resultBuilder.append(formattedValue);
            }
            DialogUtils.appendAll(resultBuilder, " ", convertedUnit, ")");
        }
        String resultString = resultBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(resultString, "toString(...)");
        return resultString;
    }

    /**
     * Builds an arithmetic expression for BigDecimalWrapper, with cuValue as the placeholder that
     * callers later replace with a number. With placeholder U, operator * and expression 1/18+0,
     * the true flag gives "U * 1/18 + 0" and the false flag gives "(U - 0) * 18/1". The flag's
     * meaning is the reverse of buildFormula's, where true selects the inverse text. The result is
     * empty when either unit text is empty.
     */
    public static String buildConversionExpression(String cuValue, String siSuffix, String conversionFactor, String conversionOperator, boolean isCuDisplay) {
        if (FormatUtils.isAnyEmpty(cuValue, siSuffix)) {
            return "";
        }
        Pattern regexPlus = Pattern.compile("\\+");
        Intrinsics.checkNotNullExpressionValue(regexPlus, "compile(pattern)");
        Intrinsics.checkNotNullParameter(conversionOperator, "input");
        Matcher plusMatcher = regexPlus.matcher(conversionOperator);
        List plusSplitParts;
        // Same hand-written split as in buildFormula: the pieces between + matches plus the tail.
        // The fourth argument must hold at least one + and, before it, a /, or the index-1 reads
        // below fail.
        if (!plusMatcher.find()) {
            plusSplitParts = SessionHolder.listOf(conversionOperator.toString());
        } else {
            ArrayList parts = new ArrayList(10);
            int start = 0;
            do {
                parts.add(conversionOperator.subSequence(start, plusMatcher.start()).toString());
                start = plusMatcher.end();
            } while (plusMatcher.find());
            parts.add(conversionOperator.subSequence(start, conversionOperator.length()).toString());
            plusSplitParts = parts;
        }

        CharSequence firstSegment = (CharSequence) plusSplitParts.get(0);
        Pattern regexSlash = Pattern.compile("/");
        Intrinsics.checkNotNullExpressionValue(regexSlash, "compile(pattern)");
        Intrinsics.checkNotNullParameter(firstSegment, "input");
        Matcher slashMatcher = regexSlash.matcher(firstSegment);
        List slashSplitParts;
        if (!slashMatcher.find()) {
            slashSplitParts = SessionHolder.listOf(firstSegment.toString());
        } else {
            ArrayList parts = new ArrayList(10);
            slashSplitParts = parts;
            int start = 0;
            do {
                parts.add(firstSegment.subSequence(start, slashMatcher.start()).toString());
                start = slashMatcher.end();
            } while (slashMatcher.find());
            parts.add(firstSegment.subSequence(start, firstSegment.length()).toString());
        }

        // Trimmed a, b and c of the a/b + c expression. The forward form multiplies by a/b and
        // adds c. The inverse form subtracts c and applies b/a, so in-range values round-trip when
        // the operator is *.
        String[] trimmedSlashParts = {
                StringUtils.trim((String) slashSplitParts.get(0)).toString(),
                StringUtils.trim((String) slashSplitParts.get(1)).toString(),
                StringUtils.trim((String) plusSplitParts.get(1)).toString()
        };

        StringBuilder expressionBuilder = new StringBuilder();
        if (!isCuDisplay) {
            DialogUtils.appendAll(expressionBuilder, "(", cuValue, " - ");
            MapUtils.appendAll(expressionBuilder, trimmedSlashParts[2], ") ", conversionFactor, " ");
            expressionBuilder.append(trimmedSlashParts[1]);
            expressionBuilder.append("/");
            expressionBuilder.append(trimmedSlashParts[0]);
        } else {
            MapUtils.appendAll(expressionBuilder, cuValue, " ", conversionFactor, " ");
            expressionBuilder.append(trimmedSlashParts[0]);
            expressionBuilder.append("/");
            expressionBuilder.append(trimmedSlashParts[1]);
            expressionBuilder.append(" + ");
            expressionBuilder.append(trimmedSlashParts[2]);
        }
        String resultExpression = expressionBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(resultExpression, "toString(...)");
        return resultExpression;
    }

    /**
     * Returns the unit code saved by loadAreas or ExamInfoCallback, or empty text when nothing has
     * been stored. The shown writers store only m or i.
     */
    public static String getExamTypeUnit() {
        String storedUnit = SharedPrefs.getString("exam_type_unit", "");
        if (storedUnit == null) {
            return "";
        }
        return storedUnit;
    }

    /**
     * Picks the text shown for a result. A unitType containing si selects the SI pair (siValue1,
     * siSpecialValue); anything else selects the cu pair. Non-empty numeric strings are first
     * reformatted with the shared default NumberFormat.
     */
    public static String formatDisplayValue(String unitType, String cuValue1, int displayMode, String specialValue, String siValue1, String siSpecialValue) {
        Intrinsics.checkNotNullParameter(unitType, "unitType");
        Intrinsics.checkNotNullParameter(cuValue1, "cuValue1");
        Intrinsics.checkNotNullParameter(siValue1, "siValue1");
        StringBuilder displayBuilder = new StringBuilder();
        NumberFormat formatter = NumberFormats.defaultFormat;

        if (!StringUtils.isEmpty(cuValue1)) {
            cuValue1 = formatter.format(FormatUtils.parseDouble(cuValue1));
            Intrinsics.checkNotNullExpressionValue(cuValue1, "format(...)");
        }
        if (!StringUtils.isEmpty(siValue1)) {
            siValue1 = formatter.format(FormatUtils.parseDouble(siValue1));
            Intrinsics.checkNotNullExpressionValue(siValue1, "format(...)");
        }

        // Uses contains, not equals, so any unitType with si anywhere in it selects the SI values.
        boolean useSi = StringUtils.contains(unitType, "si");

        if (!useSi) {
            // Modes 2 and 4 show only the special text. Mode 3 combines the number with the
            // special text. Any other mode shows only the number, even when it is empty.
            switch (displayMode) {
                case 2:
                    displayBuilder.append(specialValue);
                    break;
                // In mode 3, cu value 5 with special text H gives "5 (H)". Only the number gives
                // "5", and only the special text gives "H". When both are empty the result is an
                // empty string.
                case 3:
                    boolean isCuEmpty = StringUtils.isEmpty(cuValue1);
                    boolean isSpecialEmpty = specialValue == null || StringUtils.isEmpty(specialValue);
                    if (!isCuEmpty && !isSpecialEmpty) {
                        MapUtils.appendAll(displayBuilder, cuValue1, " (", specialValue, ")");
                    } else if (!isCuEmpty) {
                        return cuValue1;
                    } else {
                        if (!isSpecialEmpty) {
                            displayBuilder.append(specialValue);
                        }
                    }
                    break;
                case 4:
                    displayBuilder.append(specialValue);
                    break;
                default:
                    displayBuilder.append(cuValue1);
                    break;
            }
        } else {
            switch (displayMode) {
                case 2:
                    displayBuilder.append(siSpecialValue);
                    break;
                case 3:
                    boolean isSiEmpty = StringUtils.isEmpty(siValue1);
                    boolean isSiSpecialEmpty = siSpecialValue == null || StringUtils.isEmpty(siSpecialValue);
                    if (!isSiEmpty && !isSiSpecialEmpty) {
                        MapUtils.appendAll(displayBuilder, siValue1, " (", siSpecialValue, ")");
                    } else if (!isSiEmpty) {
                        return siValue1;
                    } else {
                        if (!isSiSpecialEmpty) {
                            displayBuilder.append(siSpecialValue);
                        }
                    }
                    break;
                case 4:
                    displayBuilder.append(siSpecialValue);
                    break;
                default:
                    displayBuilder.append(siValue1);
                    break;
            }
        }
        String result = displayBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    /**
     * Removes commas and, when the part after the first dot has exactly four digits, adds a
     * trailing 1. "1,234.5678" becomes "1234.56781", which moves the value just above the
     * four-digit amount before it is parsed and formatted. "2.5" and "3" come back unchanged, and
     * empty input is returned as is.
     */
    public static String normalizeNumber(String value1) {
        Intrinsics.checkNotNullParameter(value1, "value1");
        if (StringUtils.isEmpty(value1)) {
            return value1;
        }

        String noCommas = StringUtils.replace(value1, ",", "");
        if (!StringUtils.contains(noCommas, ".")) {
            return noCommas;
        }

        List parts = StringUtils.split(noCommas, new String[]{"\\."});
        if (parts.size() <= 1 || ((String) parts.get(1)).length() != 4) {
            return noCommas;
        }

        return noCommas + "1";
    }

    /**
     * Writes the entered value under si_value or cu_value, chosen by isSiValue, and its converted
     * counterpart under the other key. The value is normalized, formatted with the shared default
     * DecimalFormat and stripped of commas before it is stored or reused.
     */
    public static void putFormattedValues(boolean isSiValue, String value1, ItemInfo item, JsonObject2 json) {
        String resultFormatted;
        String normalized = normalizeNumber(value1);
        DecimalFormat formatter = NumberFormats.defaultFormat;

        String formatted = formatter.format(FormatUtils.parseDouble(normalized));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        resultFormatted = StringUtils.replace(formatted, ",", "");

        // When the item's valueI is exactly "0", no conversion happens and both keys get the same
        // formatted value.
        if (Intrinsics.areEqual(item.valueI, "0")) {
            json.putObject("si_value", resultFormatted);
            json.putObject("cu_value", resultFormatted);
            return;
        }

        String primaryKey = isSiValue ? "si_value" : "cu_value";
        json.putObject(primaryKey, resultFormatted);

        String secondaryKey = !isSiValue ? "si_value" : "cu_value";

        String secondaryValue;
        // Items with this code convert through the a/b + c expression in valueI instead of the
        // simple operator path. Their form flag depends only on the item's own unitType, not on
        // isSiValue.
        if ("00002C-05".equals(item.itemCode)) {
            String divisor = item.valueI;
            String replacedOp = StringUtils.replace(item.valueJ, "x", "*");
            String unitType = StringUtils.trim(item.unitType).toString();
            boolean isSiUnit = false;
            String srcUnit;
            String dstUnit;
            if ("cu".equals(unitType)) {
                srcUnit = item.siValueAlt;
                dstUnit = item.siValue;
            } else if ("si".equals(unitType)) {
                srcUnit = item.siValue;
                dstUnit = item.siValueAlt;
                isSiUnit = true;
            } else {
                srcUnit = null;
                dstUnit = null;
            }
            String formulaStr = buildConversionExpression(srcUnit, dstUnit, replacedOp, divisor, !isSiUnit);
            Intrinsics.checkNotNull(srcUnit);
            // The source unit text in the expression is replaced by the already formatted input,
            // and the evaluated result is normalized and formatted the same way as the primary
            // value.
            formulaStr = StringUtils.replace(formulaStr, srcUnit, resultFormatted);
            String normalizedResult = normalizeNumber(String.valueOf(new BigDecimalWrapper(formulaStr).toNumber().doubleValue()));
            String formattedResult = formatter.format(FormatUtils.parseDouble(normalizedResult));
            Intrinsics.checkNotNullExpressionValue(formattedResult, "format(...)");
            secondaryValue = StringUtils.replace(formattedResult, ",", "");
        } else {
            // Other items apply valueJ with valueI as the second operand, inverting when the input
            // is cu. For x, a cu input of 90 with valueI 18 gives 1620, and an si input of 18
            // gives 1.
            secondaryValue = calculateFormatted(!isSiValue, FormatUtils.parseDouble(resultFormatted), FormatUtils.parseDouble(item.valueI), item.valueJ, formatter);
        }
        json.putObject(secondaryKey, secondaryValue);
    }

    /**
     * A range with no entry yields a new empty list that is not stored in the map, so adding to it
     * never reaches the manager.
     */
    public final List<ItemInfo> getItemsForRange(String nRange) {
        Intrinsics.checkNotNullParameter(nRange, "nRange");
        List<ItemInfo> result = itemsByRange.get(nRange);
        if (result == null) {
            return new ArrayList<>();
        }
        return result;
    }

    /**
     * Looks the code up with indexOf and a new ItemInfo built from it, so a match depends on
     * ItemInfo's equality. Returns null when the range is unknown or has no match.
     */
    public final ItemInfo findItem(String itemCode, String range) {
        Intrinsics.checkNotNullParameter(range, "range");
        List<ItemInfo> items = itemsByRange.get(range);
        if (items != null) {
            ItemInfo prototype = new ItemInfo(itemCode);
            int index = items.indexOf(prototype);
            if (index >= 0) {
                return items.get(index);
            }
        }
        return null;
    }

    /**
     * Turns a report result code into a message. Empty text means success, E0 to E6 (any letter
     * case) each have their own message, and every other code gets the generic error text.
     */
    public static void showReportMessage(BaseActionBarActivity activity, String reportMessage, ExamCloseListener listener) {
        int messageRes;

        Intrinsics.checkNotNullParameter(reportMessage, "reportMessage");

        if (StringUtils.isEmpty(reportMessage)) {
            messageRes = R.string.STR_SHOWEXAMDATA_ACTVITY_CREATE_REPORT_OK;
        } else if (reportMessage.equalsIgnoreCase("E0")) {
            messageRes = R.string.STR_SHOWEXAMDATA_ACTVITY_CREATE_REPORT_ERROR_E0;
        } else if (reportMessage.equalsIgnoreCase("E1")) {
            messageRes = R.string.STR_SHOWEXAMDATA_ACTVITY_CREATE_REPORT_ERROR_E1;
        } else if (reportMessage.equalsIgnoreCase("E2")) {
            messageRes = R.string.STR_SHOWEXAMDATA_ACTVITY_CREATE_REPORT_ERROR_E2;
        } else if (reportMessage.equalsIgnoreCase("E3")) {
            messageRes = R.string.STR_SHOWEXAMDATA_ACTVITY_CREATE_REPORT_ERROR_E3;
        } else if (reportMessage.equalsIgnoreCase("E4")) {
            messageRes = R.string.STR_SHOWEXAMDATA_ACTVITY_CREATE_REPORT_ERROR_E4;
        } else if (reportMessage.equalsIgnoreCase("E5")) {
            messageRes = R.string.STR_SHOWEXAMDATA_ACTVITY_CREATE_REPORT_ERROR_E5;
        } else if (reportMessage.equalsIgnoreCase("E6")) {
            messageRes = R.string.STR_SHOWEXAMDATA_ACTVITY_CREATE_REPORT_ERROR_E6;
        } else {
            messageRes = R.string.STR_SHOWEXAMDATA_ACTVITY_CREATE_REPORT_ERROR_ET;
        }

        // One-button dialog that also closes on touch. Its OK button runs a CloseClickListener
        // built from the caller's listener.
        ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(activity, ConfirmDialog.DialogButtons.CONFIRM_ONE_BUTTON);
        builder.setMessage(messageRes);
        builder.iconRes = R.drawable.alarm_ok;
        builder.closeOnTouchOutside = true;
        CloseClickListener closeListener = new CloseClickListener(listener);
        builder.okButtonText = R.string.STR_BTN_OK;
        builder.okButtonListener = closeListener;
        DialogUtils.showDialog(builder);
    }

    /**
     * Blank input counts as in range. Otherwise the check always uses mode 3, the numeric mode
     * that accepts parentheses.
     */
    public static boolean isInRange(boolean isMale, String inputValue, String range, String lowMale, String highMale, String lowFemale, String highFemale) {
        Intrinsics.checkNotNullParameter(inputValue, "inputValue");
        Intrinsics.checkNotNullParameter(range, "range");
        Intrinsics.checkNotNullParameter(lowMale, "lowMale");
        Intrinsics.checkNotNullParameter(highMale, "highMale");
        Intrinsics.checkNotNullParameter(lowFemale, "lowFemale");
        Intrinsics.checkNotNullParameter(highFemale, "highFemale");

        if (StringUtils.isEmpty(inputValue)) {
            return true;
        }

        return checkRange(inputValue, range, 3, lowMale, highMale, lowFemale, highFemale, isMale);
    }

    /**
     * Checks a result against the male or female bound pair, chosen by isMale, using one of four
     * modes. Mode 1 compares numbers and treats non-numeric input as 0. Modes 2 and 4 compare
     * text. Mode 3 compares numbers after handling signs and parentheses. Any other mode returns
     * false.
     */
    public static boolean checkRange(String inputValue1, String range1, int rangeMode, String lowMale, String highMale, String lowFemale, String highFemale, boolean isMale) {
        Intrinsics.checkNotNullParameter(inputValue1, "inputValue1");
        Intrinsics.checkNotNullParameter(range1, "range1");
        Intrinsics.checkNotNullParameter(lowMale, "lowMale");
        Intrinsics.checkNotNullParameter(highMale, "highMale");
        Intrinsics.checkNotNullParameter(lowFemale, "lowFemale");
        Intrinsics.checkNotNullParameter(highFemale, "highFemale");

        // Commas are removed from the input and both input and range are trimmed, so "1,200 "
        // compares as 1200.
        String inputValue = StringUtils.trim(StringUtils.replace(inputValue1, ",", "")).toString();
        String range = StringUtils.trim(range1).toString();

        String lowValueStr;
        String highValueStr;

        if (isMale) {
            lowValueStr = StringUtils.isEmpty(lowMale) ? "" : StringUtils.trim(lowMale).toString();
            highValueStr = StringUtils.isEmpty(highMale) ? "" : StringUtils.trim(highMale).toString();
        } else {
            lowValueStr = StringUtils.isEmpty(lowFemale) ? "" : StringUtils.trim(lowFemale).toString();
            highValueStr = StringUtils.isEmpty(highFemale) ? "" : StringUtils.trim(highFemale).toString();
        }

        // -1.0 marks a missing bound, so a bound written as -1 behaves as absent. Bound text that
        // is not numeric makes Float.parseFloat throw NumberFormatException.
        float lowValue = StringUtils.isEmpty(lowValueStr) ? -1.0f : Float.parseFloat(lowValueStr);
        float highValue = StringUtils.isEmpty(highValueStr) ? -1.0f : Float.parseFloat(highValueStr);

        boolean result;

        switch (rangeMode) {
            case 1:
                // Range check with numeric extraction
                {
                    // The pattern must match the whole input: only digits with an optional decimal
                    // part. Text such as "<5" or "-2" leaves numericValue at 0, so with bounds 1
                    // to 5 it reports out of range.
                    Pattern numericPattern = Pattern.compile("\\d+(?:\\.\\d+)?");
                    Intrinsics.checkNotNullExpressionValue(numericPattern, "compile(pattern)");
                    Matcher matcher = numericPattern.matcher(inputValue);
                    float numericValue = 0.0f;
                    if (matcher.matches()) {
                        numericValue = Float.parseFloat(inputValue);
                    }
                    // With both bounds the test is inclusive, so 3.5 to 5 accepts 5. With only a
                    // high bound it is strict, so high 5 rejects 5. With only a low bound it is
                    // strict greater-than. With neither bound the result is false.
                    if (!(lowValue == -1.0f || highValue == -1.0f)) {
                        result = lowValue <= numericValue && numericValue <= highValue;
                    } else if (lowValue == -1.0f && highValue != -1.0f) {
                        result = numericValue < highValue;
                    } else {
                        result = lowValue != -1.0f && numericValue > lowValue;
                    }
                    return result;
                }
            case 2:
                // Text modes drop all parentheses from the range and compare it with the input,
                // ignoring letter case, so range "(Negative)" matches "negative". An empty range
                // accepts any input.
                if (!StringUtils.isEmpty(range)) {
                    range = StringUtils.replace(range, "(", "");
                    range = StringUtils.replace(range, ")", "");
                    return range.equalsIgnoreCase(inputValue);
                }
                return true;
            case 3:
                // Range check with parentheses or direct numeric comparison
                result = false;
                // Any + in the input means out of range, and any - means in range, before any
                // number is read. "1-2" therefore always passes.
                if (StringUtils.contains(inputValue, "+")) {
                    return false;
                }
                if (StringUtils.contains(inputValue, "-")) {
                    return true;
                }
                // The input is cut at the first "(" and trimmed, so "5.2 (H)" is tested as 5.2.
                // The remaining text must still be a plain number, or the result stays false.
                if (StringUtils.contains(inputValue, "(")) {
                    int parenIndex = StringUtils.indexOf(inputValue, "(", 0, 6);
                    inputValue = inputValue.substring(0, parenIndex);
                    Intrinsics.checkNotNullExpressionValue(inputValue, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    inputValue = StringUtils.trim(inputValue).toString();

                    Pattern numericPattern = Pattern.compile("\\d+(?:\\.\\d+)?");
                    Intrinsics.checkNotNullExpressionValue(numericPattern, "compile(pattern)");
                    Matcher matcher = numericPattern.matcher(inputValue);
                    if (matcher.matches()) {
                        float numericValue = Float.parseFloat(inputValue);
                        if (!(lowValue == -1.0f || highValue == -1.0f)) {
                            result = lowValue <= numericValue && numericValue <= highValue;
                        } else if (lowValue == -1.0f && highValue != -1.0f) {
                            result = numericValue < highValue;
                        } else {
                            result = lowValue != -1.0f && numericValue > lowValue;
                        }
                    }
                } else {
                    Pattern numericPattern = Pattern.compile("\\d+(?:\\.\\d+)?");
                    Intrinsics.checkNotNullExpressionValue(numericPattern, "compile(pattern)");
                    Matcher matcher = numericPattern.matcher(inputValue);
                    // Without parentheses the whole input must be a plain number, or the result
                    // stays false.
                    if (matcher.matches()) {
                        float numericValue = Float.parseFloat(inputValue);
                        if (!(lowValue == -1.0f || highValue == -1.0f)) {
                            result = lowValue <= numericValue && numericValue <= highValue;
                        } else if (lowValue == -1.0f && highValue != -1.0f) {
                            result = numericValue < highValue;
                        } else {
                            result = lowValue != -1.0f && numericValue > lowValue;
                        }
                    }
                }
                return result;
            case 4:
                if (!StringUtils.isEmpty(range)) {
                    range = StringUtils.replace(range, "(", "");
                    range = StringUtils.replace(range, ")", "");
                    return range.equalsIgnoreCase(inputValue);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Blank input counts as in range, and the two listed item codes always pass whatever their
     * value. Every other item is checked with the caller's rangeMode.
     */
    public static boolean isInRangeExcludingCodes(String itemCode, boolean isMale, String inputValue, int rangeMode, String range, String lowMale, String highMale, String lowFemale, String highFemale) {
        Intrinsics.checkNotNullParameter(range, "range");
        Intrinsics.checkNotNullParameter(lowMale, "lowMale");
        Intrinsics.checkNotNullParameter(highMale, "highMale");
        Intrinsics.checkNotNullParameter(lowFemale, "lowFemale");
        Intrinsics.checkNotNullParameter(highFemale, "highFemale");

        if (StringUtils.isEmpty(inputValue)) {
            return true;
        }

        if ("14033C".equalsIgnoreCase(itemCode) || "14044C".equalsIgnoreCase(itemCode)) {
            return true;
        }

        return checkRange(inputValue, range, rangeMode, lowMale, highMale, lowFemale, highFemale, isMale);
    }

    /**
     * Starts exam loading by requesting the area group. It resolves the token the same way as
     * fetchExamTemplate, and the caller decides whether a progress indicator is shown.
     * ExamInfoCallback receives the reply and chooses the next step.
     */
    public final void fetchExamAreaGroup(BaseActionBarActivity activity, ExamLoadListener listener, boolean showProgress) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        ExamInfoCallback callback = new ExamInfoCallback(activity, listener, this);

        String token = SessionHolder.token;
        if (token == null || StringUtils.isEmpty(token)) {
            try {
                String encryptedToken = SharedPrefs.getString("health_token", null);
                if (encryptedToken == null || StringUtils.isEmpty(encryptedToken)) {
                    token = "";
                } else {
                    token = AesCrypto.decrypt(encryptedToken);
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        } else {
            Intrinsics.checkNotNull(token);
        }

        String authToken = token;
        HashMap params = new HashMap();
        String[] tokenList = {authToken};
        ApiRequestUtil.addCommonMapParams(params, "xOJ81K2GeIEIDYUrddFDsnkJPCDNLZ", tokenList);
        MapUtils.putPair(params, "token", authToken, params, "data");

        String[] headers = new String[]{authToken};

        ApiRequests.sendRequest(
                callback,
                activity,
                DialogUtils.buildUrl(HealthyApplication.holder.getInstance().getDomain().baseUrl, "/xOJ81K2GeIEIDYUrddFDsnkJPCDNLZ"),
                "xOJ81K2GeIEIDYUrddFDsnkJPCDNLZ",
                "getExamAreaGroup",
                params,
                null,
                showProgress,
                headers
        );
    }

    /**
     * Saves the current area's unit code and rebuilds the area list from the areas array. A null
     * object changes nothing.
     */
    public final void loadAreas(JsonObject2 dataObject) {
        if (dataObject == null) {
            return;
        }

        String currentArea = dataObject.optString("current_area", "");
        String unitType;
        // Only m and i are kept; any other or missing current_area is stored as m. The emptiness
        // check below therefore always passes.
        if ("m".equals(currentArea) || "i".equals(currentArea)) {
            unitType = currentArea;
        } else {
            unitType = "m";
        }
        if (!StringUtils.isEmpty(unitType)) {
            SharedPrefs.putString("exam_type_unit", unitType);
        }

        JsonArray areasArray = dataObject.optJsonArray("areas");
        ArrayList areaItems = new ArrayList();

        if (areasArray != null) {
            try {
                int size = areasArray.values.size();
                for (int i = 0; i < size; i++) {
                    areaItems.add(new AreaItem(areasArray.getJsonObject(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.areas = areaItems;
    }

    /**
     * Shows the prompt that leads to area-group selection. Its OK button goes through
     * PopupOkClickListener, which opens the selection dialog with the same listener and manager.
     */
    public final void showAreaGroupDialog(BaseActionBarActivity activity, ExamLoadListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        Dialog dialog = new Dialog(activity);
        // FEATURE_NO_TITLE must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);

        int transparentColor = ContextCompat.getColor(activity, R.color.transparent);
        window.setBackgroundDrawable(new ColorDrawable(transparentColor));

        dialog.setContentView(R.layout.popup_area_group_alert);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window dialogWindow = dialog.getWindow();
        Intrinsics.checkNotNull(dialogWindow);

        layoutParams.copyFrom(dialogWindow.getAttributes());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the popup spans the width and wraps its
        // content height.
        layoutParams.width = -1;
        layoutParams.height = -2;
        dialogWindow.setAttributes(layoutParams);

        // The layout must contain tvOk; otherwise findViewById returns null and setting the
        // listener throws.
        View okButton = dialog.findViewById(R.id.tvOk);
        PopupOkClickListener clickHandler = new PopupOkClickListener(dialog, activity, listener, this);
        okButton.setOnClickListener(clickHandler);

        // If showing fails, the listener's onError runs, so the loading flow is not left waiting.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    /**
     * Opens the unit type chooser. Its choice goes to a UnitTypeCallback built with the same
     * activity, listener and manager. Any exception while building or showing the popup is
     * reported through onError.
     */
    public final void showUnitTypePopup(BaseActionBarActivity activity, String unitType, ArrayList unitTypeList, ExamLoadListener fallbackListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(unitTypeList, "unitTypeList");

        try {
            UnitSelectDialog popup = new UnitSelectDialog(
                    activity,
                    unitType,
                    unitTypeList,
                    new ExamDialogHolder(activity, fallbackListener, this)
            );
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
            fallbackListener.onError();
        }
    }

    /**
     * Overwrites each item's unitType with the note of the conversion entry that matches the given
     * unit type and that item's code. Items with no match keep their unitType. A null unit type is
     * looked up as empty text.
     */
    public final void applyUnitConversions(String unitType) {
        ContactKey conversionQuery = new ContactKey();
        Iterator<String> keyIterator = itemsByRange.keySet().iterator();

        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            List<ItemInfo> items = itemsByRange.get(key);
            if (items != null && !items.isEmpty()) {
                for (ItemInfo item : items) {
                    String code = item.itemCode;
                    Intrinsics.checkNotNullParameter(code, "<set-?>");
                    // One key object is reused and changed for every item. indexOf compares
                    // against its current title and subtitle, so it must be fully updated before
                    // each lookup.
                    conversionQuery.subtitle = code;

                    if (unitType == null) {
                        unitType = "";
                    }
                    conversionQuery.title = unitType;

                    ExamDataManager manager = instance;
                    int idx = manager.unitConversions.indexOf(conversionQuery);
                    if (idx >= 0) {
                        item.unitType = ((ContactKey) manager.unitConversions.get(idx)).note;
                    }
                }
            }
        }
    }

    /**
     * Reports how exam loading ends. In the shown code, fetchExamTemplate calls onSuccess when the
     * cache is complete. Failures call onError. onAreaGroupSelected runs just before the
     * area-group prompt opens, and onDeveloping runs when group 1 is chosen.
     */
    public interface ExamLoadListener {
        void onError();

        void onAreaGroupSelected();

        void onDeveloping();

        void onStart();

        void onRetry();

        void onSuccess();
    }

    /**
     * Passed by showReportMessage to the CloseClickListener on the report dialog's OK button.
     */
    public interface ExamCloseListener {
        void onClose();
    }
}
