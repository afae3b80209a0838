// The app's display language, taken from the current locale: English (default), Traditional Chinese, Simplified Chinese or Vietnamese, with the language code the server takes ("en", "tc", "sc", "vi") and text rules that follow from it.
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public final class LanguageUtils {
    public static final String EN = "en";
    public static final String TC = "tc";
    public static final String SC = "sc";
    public static final String VI = "vi";

    private LanguageUtils() {
    }

    private static Locale locale() {
        return Locale.getDefault();
    }

    public static boolean isTraditionalChinese() {
        Locale l = locale();
        if (!"zh".equals(l.getLanguage())) {
            return false;
        }
        String script = l.getScript();
        if ("Hant".equals(script)) {
            return true;
        }
        if ("Hans".equals(script)) {
            return false;
        }
        String country = l.getCountry();
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }

    public static boolean isSimplifiedChinese() {
        return "zh".equals(locale().getLanguage()) && !isTraditionalChinese();
    }

    public static boolean isVietnamese() {
        return "vi".equals(locale().getLanguage());
    }

    public static boolean isJapaneseLocale() {
        return "ja".equals(locale().getLanguage());
    }

    public static boolean isChineseLocale() {
        return "zh".equals(locale().getLanguage());
    }

    public static boolean isTaiwanLocale() {
        return "TW".equals(locale().getCountry());
    }

    /** Primary = Traditional Chinese, secondary = Simplified Chinese, tertiary = Vietnamese. */
    public static boolean isPrimaryLanguage() {
        return isTraditionalChinese();
    }

    public static boolean isSecondaryLanguage() {
        return isSimplifiedChinese();
    }

    public static boolean isTertiaryLanguage() {
        return isVietnamese();
    }

    /** The language code sent to the server and web pages. */
    public static String getCurrentLanguage() {
        if (isTraditionalChinese()) {
            return TC;
        }
        if (isSimplifiedChinese()) {
            return SC;
        }
        if (isVietnamese()) {
            return VI;
        }
        return EN;
    }

    public static String currentLanguage() {
        return getCurrentLanguage();
    }

    public static String getLanguage() {
        return getCurrentLanguage();
    }

    public static String getLanguageCode() {
        return getCurrentLanguage();
    }

    public static String getAppLanguage() {
        return getCurrentLanguage();
    }

    /** The device's own language (ISO code, e.g. "en"). */
    public static String getDeviceLanguage() {
        return locale().getLanguage();
    }

    /** Chinese and Japanese text is written without spaces. */
    public static boolean isSpacedLanguage() {
        return !isChineseLocale() && !isJapaneseLocale();
    }

    public static boolean needsSpaceAfterColon() {
        return isSpacedLanguage();
    }

    /** Separator between list items: the ideographic comma for Chinese/Japanese, ", " otherwise. */
    public static String getListSeparator() {
        return isSpacedLanguage() ? ", " : "、";
    }

    public static String listSeparator() {
        return getListSeparator();
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(locale()) == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRightToLeft() {
        return isRtl();
    }

    /** The app's own font is used for the Latin-script languages only. */
    public static boolean supportsCustomFont() {
        return !isChineseLocale() && !isJapaneseLocale();
    }

    public static boolean useCustomFont() {
        return supportsCustomFont();
    }

    /** Phone-number sign-up is offered in the Chinese and Vietnamese versions. */
    public static boolean isPhoneRegistrationEnabled() {
        return isChineseLocale() || isVietnamese();
    }

    /** True when the text holds Chinese, Japanese or Korean characters. */
    public static boolean isCkj(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeScript script = Character.UnicodeScript.of(text.charAt(i));
            if (script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
                    || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.HANGUL) {
                return true;
            }
        }
        return false;
    }

    /** True when the text is written in Latin letters only (spaces and punctuation allowed). */
    public static boolean isEnglish(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetter(c) && Character.UnicodeScript.of(c) != Character.UnicodeScript.LATIN) {
                return false;
            }
        }
        return true;
    }
}
