/*
 * Shows short toasts for plain text, string resources and numeric error codes, and does nothing
 * when the context is null. showErrorToast maps a message code to a string resource. Code 999 is
 * refined by a numeric detail code, and any code the method does not list falls back to the
 * STR_MSG_CODE_999 text. The static helpers take a ToastUtil argument that none of them reads.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.gardatix.dho.mbr.R;

public final class ToastUtil {
    /**
     * The one instance created here. It carries no state, and the helpers behave the same
     * whichever instance is passed to them.
     */
    public static final ToastUtil INSTANCE = new ToastUtil();

    /**
     * length goes straight to Toast.makeText, where 0 is Toast.LENGTH_SHORT and 1 is
     * Toast.LENGTH_LONG. A null context skips the toast silently instead of throwing.
     */
    public static void showToast(Context context, String message, int length) {
        if (context != null) {
            Toast toast = Toast.makeText(context, message, length);
            toast.show();
        }

    }

    public static void showToastRes(ToastUtil toastUtil, Context context, int resid) {
        if (context != null) {
            // resid is resolved through the given context, so it must name a string resource. The
            // duration 0 is the short length.
            Toast toast = Toast.makeText(context, context.getString(resid), Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    /**
     * Resolves msgCode to text and shows it with the short duration. Some codes share text: 8 and
     * 964, 955 and 976, and 904, which detail codes 1001 and 1010 reuse. The numeric value of
     * detailErrorCode matters only when msgCode is 999.
     */
    public static void showErrorToast(ToastUtil toastUtil, Context context, int msgCode, String detailErrorCode) {
        // Every path below resolves a string through context, so this single null check covers
        // them all.
        if (context != null) {
            String message;
            // For example, msgCode 902 shows STR_MSG_CODE_902, while msgCode 3, which has no case,
            // shows STR_MSG_CODE_999.
            switch (msgCode) {
                case 1:
                    message = context.getString(R.string.STR_MSG_CODE_001);
                    break;
                case 2:
                    message = context.getString(R.string.STR_MSG_CODE_002);
                    break;
                case 4:
                    message = context.getString(R.string.STR_MSG_CODE_004);
                    break;
                case 8:
                    message = context.getString(R.string.STR_MSG_CODE_008);
                    break;
                case 102:
                    message = context.getString(R.string.STR_MSG_CODE_102);
                    break;
                case 901:
                    message = context.getString(R.string.STR_MSG_CODE_901);
                    break;
                case 902:
                    message = context.getString(R.string.STR_MSG_CODE_902);
                    break;
                case 903:
                    message = context.getString(R.string.STR_MSG_CODE_903);
                    break;
                case 904:
                    message = context.getString(R.string.STR_MSG_CODE_904);
                    break;
                case 905:
                    message = context.getString(R.string.STR_MSG_CODE_905);
                    break;
                case 906:
                    message = context.getString(R.string.STR_MSG_CODE_906);
                    break;
                case 907:
                    message = context.getString(R.string.STR_MSG_CODE_907);
                    break;
                case 908:
                    message = context.getString(R.string.STR_MSG_CODE_908);
                    break;
                case 909:
                    message = context.getString(R.string.STR_MSG_CODE_909);
                    break;
                case 912:
                    message = context.getString(R.string.STR_MSG_CODE_912);
                    break;
                case 913:
                    message = context.getString(R.string.STR_MSG_CODE_913);
                    break;
                case 914:
                    message = context.getString(R.string.STR_MSG_CODE_914);
                    break;
                case 915:
                    message = context.getString(R.string.STR_MSG_CODE_915);
                    break;
                case 916:
                    message = context.getString(R.string.STR_MSG_CODE_916);
                    break;
                case 917:
                    message = context.getString(R.string.STR_MSG_CODE_917);
                    break;
                case 918:
                    message = context.getString(R.string.STR_MSG_CODE_918);
                    break;
                case 923:
                    message = context.getString(R.string.STR_MSG_CODE_923);
                    break;
                case 924:
                    message = context.getString(R.string.STR_MSG_CODE_924);
                    break;
                case 941:
                    message = context.getString(R.string.STR_MSG_CODE_941);
                    break;
                case 943:
                    message = context.getString(R.string.STR_MSG_CODE_943);
                    break;
                case 956:
                    message = context.getString(R.string.STR_MSG_CODE_956);
                    break;
                case 957:
                    // Codes 957, 961 and 965 use strings that are not named after their code, so
                    // searching the resources by code number will not find them.
                    message = context.getString(R.string.STR_PASSWORD_SAME_PREVIOUS);
                    break;
                case 961:
                    message = context.getString(R.string.STR_GENERAL_AND_EXAM_TOAST_REGISRE_BIRTHDAY_FAIL);
                    break;
                case 964:
                    // 964 shows the same text as code 8.
                    message = context.getString(R.string.STR_MSG_CODE_008);
                    break;
                case 965:
                    message = context.getString(R.string.STR_MESSAGE_ACCOUNT_CURRENTLY_BLOCKED);
                    break;
                case 969:
                    message = context.getString(R.string.STR_MSG_CODE_969);
                    break;
                case 971:
                    message = context.getString(R.string.STR_MSG_CODE_971);
                    break;
                case 972:
                    message = context.getString(R.string.STR_MSG_CODE_972);
                    break;
                case 973:
                    message = context.getString(R.string.STR_MSG_CODE_973);
                    break;
                case 975:
                    message = context.getString(R.string.STR_MSG_CODE_975);
                    break;
                case 976:
                // 976 falls through to the 955 text.
                case 955:
                    message = context.getString(R.string.STR_MSG_CODE_955);
                    break;
                case 978:
                    message = context.getString(R.string.STR_MSG_CODE_978);
                    break;
                case 999:
                    // A detail code selects a more specific validation message
                    if (detailErrorCode == null || StringUtils.isBlank(detailErrorCode)) {
                        // This path reads the text through getResources and returns at once, so it
                        // skips the blank check at the end of the method.
                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.STR_MSG_CODE_999), Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }

                    int detailCode;
                    try {
                        // Integer.parseInt rejects spaces and non-digits, so values such as "
                        // 1002" or "1002a" end up at -999.
                        detailCode = Integer.parseInt(detailErrorCode);
                    } catch (Exception e) {
                        e.getMessage();
                        // -999 has no case below, so an unparsable detail code shows the generic
                        // STR_MSG_CODE_999 text, the same as an unknown number.
                        detailCode = -999;
                    }

                    {
                        // For example, detailErrorCode "1011" parses to 1011 and shows
                        // STR_ERROR_VALD_1008, while "1023" reaches the default case.
                        switch (detailCode) {
                            case 1000:
                                message = context.getString(R.string.STR_ERROR_VALD_1000);
                                break;
                            case 1001:
                            // 1001 and 1010 reuse the top-level 904 text instead of a validation
                            // string.
                            case 1010:
                                message = context.getString(R.string.STR_MSG_CODE_904);
                                break;
                            case 1002:
                                message = context.getString(R.string.STR_ERROR_VALD_1002);
                                break;
                            case 1003:
                                message = context.getString(R.string.STR_ERROR_VALD_1003);
                                break;
                            case 1004:
                                message = context.getString(R.string.STR_ERROR_VALD_1004);
                                break;
                            case 1005:
                                message = context.getString(R.string.STR_ERROR_VALD_1005);
                                break;
                            case 1006:
                                message = context.getString(R.string.STR_ERROR_VALD_1006);
                                break;
                            case 1007:
                                message = context.getString(R.string.STR_ERROR_VALD_1007);
                                break;
                            case 1008:
                            // 1011 shows the same validation text as 1008.
                            case 1011:
                                message = context.getString(R.string.STR_ERROR_VALD_1008);
                                break;
                            case 1009:
                                message = context.getString(R.string.STR_ERROR_VALD_1009);
                                break;
                            case 1012:
                                message = context.getString(R.string.STR_ERROR_VALD_1012);
                                break;
                            case 1013:
                                message = context.getString(R.string.STR_ERROR_VALD_1013);
                                break;
                            case 1014:
                                message = context.getString(R.string.STR_ERROR_VALD_1014);
                                break;
                            case 1015:
                                message = context.getString(R.string.STR_ERROR_VALD_1015);
                                break;
                            case 1016:
                                message = context.getString(R.string.STR_ERROR_VALD_1016);
                                break;
                            case 1017:
                                message = context.getString(R.string.STR_ERROR_VALD_1017);
                                break;
                            case 1018:
                                message = context.getString(R.string.STR_ERROR_VALD_1018);
                                break;
                            case 1019:
                                message = context.getString(R.string.STR_ERROR_VALD_1019);
                                break;
                            case 1020:
                                message = context.getString(R.string.STR_ERROR_VALD_1020);
                                break;
                            case 1021:
                                message = context.getString(R.string.STR_ERROR_VALD_1021);
                                break;
                            case 1022:
                                message = context.getString(R.string.STR_ERROR_VALD_1022);
                                break;
                            default:
                                message = context.getString(R.string.STR_MSG_CODE_999);
                        }
                    }
                    // Leaves the outer switch, so the chosen validation text goes through the
                    // shared blank check below.
                    break;
                default:
                    // Any msgCode without a case, including negative values, gets the generic 999
                    // text.
                    message = context.getString(R.string.STR_MSG_CODE_999);
            }

            // A resource string that resolves to blank text produces no toast at all.
            if (!StringUtils.isBlank(message)) {
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.show();
            }

        }
    }

    /**
     * Shows message with the short duration; a null context again does nothing.
     */
    public static void showMessageToast(ToastUtil toastUtil, Context context, String message) {
        showToast(context, message, 0);
    }

    public static void showMessageToast(Context context, String message) {
        showMessageToast(INSTANCE, context, message);
    }

    public static void showErrorToast(Context context, int msgCode, String detailErrorCode) {
        showErrorToast(INSTANCE, context, msgCode, detailErrorCode);
    }
}
