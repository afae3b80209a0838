// Switches that follow from the language and the server environment (currencies, phone login, fonts, layouts).
package unnamed;

public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isDevEnv() {
        return ServerConfig.isDevEnvironment();
    }

    public static boolean isTraditionalChinese() {
        return LanguageUtils.isTraditionalChinese();
    }

    public static boolean isSimplifiedChinese() {
        return LanguageUtils.isSimplifiedChinese();
    }

    public static boolean isVietnamese() {
        return LanguageUtils.isVietnamese();
    }

    public static String getLanguage() {
        return LanguageUtils.getCurrentLanguage();
    }

    /** The "lang" parameter of the web pages. */
    public static String getUrlLanguage() {
        return LanguageUtils.getCurrentLanguage();
    }

    public static String listSeparator() {
        return LanguageUtils.getListSeparator();
    }

    public static boolean isPhoneLoginEnabled() {
        return LanguageUtils.isPhoneRegistrationEnabled();
    }

    public static boolean isCustomFontEnabled() {
        return LanguageUtils.supportsCustomFont();
    }

    public static boolean usesDefaultTypeface() {
        return !isCustomFontEnabled();
    }

    /** Chinese and Japanese labels are short, so those layouts are compact and centred. */
    public static boolean isCompactLayout() {
        return !LanguageUtils.isSpacedLanguage();
    }

    public static boolean useCenteredLayout() {
        return isCompactLayout();
    }

    public static boolean useSystemNumberFormat() {
        return LanguageUtils.isSpacedLanguage();
    }

    /** Currencies offered by language: TWD for Traditional Chinese, CNY for Simplified Chinese, VND for Vietnamese. */
    public static boolean isTwdEnabled() {
        return isTraditionalChinese();
    }

    public static boolean isCnyEnabled() {
        return isSimplifiedChinese();
    }

    public static boolean isVndEnabled() {
        return isVietnamese();
    }
}
