// String joining (URLs are <base> + "/" + uid, paths, keys, salts), text read from inputs, and small dialog helpers, as the callers use them.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.util.List;

public final class DialogUtils {
    private DialogUtils() {
    }

    // ---- joining: every name below concatenates its parts in order ----
    /** The parts joined with nothing between them (null parts are written as "null", like string concatenation). */
    public static String concat(Object... parts) {
        return StringConcat.concat(parts);
    }

    public static String buildUrl(Object... parts) {
        return concat(parts);
    }

    public static String joinUrl(Object... parts) {
        return concat(parts);
    }

    public static String buildPathUrl(Object... parts) {
        return concat(parts);
    }

    public static String appendPath(Object... parts) {
        return concat(parts);
    }

    public static String joinPath(Object... parts) {
        return concat(parts);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String joinStrings(Object... parts) {
        return concat(parts);
    }

    public static String joinWithSeparator(Object... parts) {
        return concat(parts);
    }

    public static String concatWithSeparator(Object... parts) {
        return concat(parts);
    }

    public static String concatThree(Object... parts) {
        return concat(parts);
    }

    public static String buildString(Object... parts) {
        return concat(parts);
    }

    public static String buildKey(Object... parts) {
        return concat(parts);
    }

    public static String buildFileName(Object... parts) {
        return concat(parts);
    }

    public static String withExtension(Object... parts) {
        return concat(parts);
    }

    public static String appendSeparator(Object... parts) {
        return concat(parts);
    }

    public static String appendUnit(Object... parts) {
        return concat(parts);
    }

    public static String appendSuffix(Object... parts) {
        return concat(parts);
    }

    public static String wrap(Object... parts) {
        return concat(parts);
    }

    public static String wrapHtml(Object... parts) {
        return concat(parts);
    }

    public static String surround(Object... parts) {
        return concat(parts);
    }

    public static String formatWithPrefix(Object value, String prefix) {
        return concat(prefix, value);
    }

    /** The salt source of PasswordHasher: account + marker + account. */
    public static String appendSalt(Object... parts) {
        return concat(parts);
    }

    /** Adds one weekday digit to the days text. */
    public static String appendDay(String days, String day) {
        return concat(days == null ? "" : days, day);
    }

    /** The phone number as shown: country code followed by the number. */
    public static String formatPhoneNumber(String countryCode, String number) {
        return concat(countryCode, number);
    }

    /** The per-owner preference key: owner id + key (HNSActivity reads and writes its tip flag under it). */
    public static String getStringByKey(String ownerId, String key) {
        return concat(ownerId, key);
    }

    public static String format(String pattern, Object... args) {
        return String.format(pattern, args);
    }

    public static Integer toKey(int code) {
        return code;
    }

    public static int sum(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    // ---- StringBuilder helpers ----
    public static StringBuilder newBuilder(Object start) {
        return new StringBuilder(String.valueOf(start));
    }

    public static StringBuilder builderOf(Object start) {
        return newBuilder(start);
    }

    private static StringBuilder append(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** Appends the parts to the builder and returns the whole text. */
    public static String appendAll(StringBuilder builder, Object... parts) {
        return append(builder, parts).toString();
    }

    public static String appendName(StringBuilder builder, Object... parts) {
        return appendAll(builder, parts);
    }

    public static StringBuilder appendFields(Object... parts) {
        return append(new StringBuilder(), parts);
    }

    public static String appendField(StringBuilder builder, Object... parts) {
        return appendAll(builder, parts);
    }

    public static String appendAndBuild(StringBuilder builder, Object... parts) {
        return appendAll(builder, parts);
    }

    // ---- lists ----
    /** The element n places from the end (1 = last). */
    public static Object getItemAt(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    public static Object getFromEnd(List<?> list, int fromEnd) {
        return getItemAt(list, fromEnd);
    }

    public static String getElement(List<String> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    // ---- text of input views ----
    /** The view's text, trimmed. */
    public static String getText(TextView view) {
        return StringUtils.trim(String.valueOf(view.getText())).toString();
    }

    public static String getTextValue(TextView view) {
        return getText(view);
    }

    public static String getInputText(TextView view) {
        return getText(view);
    }

    public static String readText(TextView view) {
        return getText(view);
    }

    public static String getTrimmedText(TextView view) {
        return getText(view);
    }

    // ---- dialogs and navigation ----
    public static ConfirmDialog show(ConfirmDialog.DialogBuilder builder) {
        ConfirmDialog dialog = new ConfirmDialog(builder);
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog showDialog(ConfirmDialog.DialogBuilder builder) {
        return show(builder);
    }

    /** Sends the user back to the home screen, clearing the task above it. */
    public static void restartToHome(Activity activity) {
        Intent intent = new Intent().setClassName(activity, "com.gardatix.dho.mbr.activity.MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** True when the network is reachable; otherwise tells the user, and calls retry's failure path if given. */
    public static boolean checkNetwork(Context context, Object retry) {
        if (NetworkCheck.isAvailable(context)) {
            return true;
        }
        ToastUtils.showErrorToast(context, context.getString(com.gardatix.dho.mbr.R.string.STR_NETWORK_UNAVAILABLE));
        return false;
    }
}
