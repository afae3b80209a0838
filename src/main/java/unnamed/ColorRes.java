/*
 * Maps names to fixed int values and has no behaviour. As static final ints with constant
 * initializers, these are compile-time constants that javac copies into every class using them, so
 * a changed value here reaches only callers that are recompiled. The values rise in the same order
 * as the names sorted as strings.
 */
package unnamed;

public final class ColorRes {
    public static final int abc_background_cache_hint_selector_material_dark = 2131099658;
    public static final int abc_background_cache_hint_selector_material_light = 2131099659;
    public static final int abc_btn_colored_borderless_text_material = 2131099660;
    public static final int abc_btn_colored_text_material = 2131099661;
    public static final int abc_color_highlight_material = 2131099662;
    public static final int abc_decor_view_status_guard = 2131099663;
    public static final int abc_decor_view_status_guard_light = 2131099664;
    public static final int abc_hint_foreground_material_dark = 2131099665;
    public static final int abc_hint_foreground_material_light = 2131099666;
    public static final int abc_primary_text_disable_only_material_dark = 2131099667;
    public static final int abc_primary_text_disable_only_material_light = 2131099668;
    public static final int abc_primary_text_material_dark = 2131099669;
    public static final int abc_primary_text_material_light = 2131099670;
    public static final int abc_search_url_text = 2131099671;
    public static final int abc_search_url_text_normal = 2131099672;
    public static final int abc_search_url_text_pressed = 2131099673;
    public static final int abc_search_url_text_selected = 2131099674;
    public static final int abc_secondary_text_material_dark = 2131099675;
    public static final int abc_secondary_text_material_light = 2131099676;
    public static final int abc_tint_btn_checkable = 2131099677;
    public static final int abc_tint_default = 2131099678;
    public static final int abc_tint_edittext = 2131099679;
    public static final int abc_tint_seek_thumb = 2131099680;
    public static final int abc_tint_spinner = 2131099681;
    public static final int abc_tint_switch_track = 2131099682;
    /**
     * Each _dark constant in this table is one below its _light partner, e.g. accent_material_dark
     * 2131099683 and accent_material_light 2131099684. Nothing enforces this, so callers should
     * name both constants rather than add one.
     */
    public static final int accent_material_dark = 2131099683;
    public static final int accent_material_light = 2131099684;
    public static final int androidx_core_ripple_material_light = 2131099685;
    public static final int androidx_core_secondary_text_default_material_light = 2131099686;
    public static final int background_floating_material_dark = 2131099687;
    public static final int background_floating_material_light = 2131099688;
    public static final int background_material_dark = 2131099689;
    public static final int background_material_light = 2131099690;
    /**
     * The sequence is not contiguous: background_material_light is 2131099690 and the next name
     * jumps to 2131099713, so values cannot be produced by counting from a start value.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099713;
    public static final int bright_foreground_disabled_material_light = 2131099714;
    public static final int bright_foreground_inverse_material_dark = 2131099715;
    public static final int bright_foreground_inverse_material_light = 2131099716;
    public static final int bright_foreground_material_dark = 2131099717;
    public static final int bright_foreground_material_light = 2131099718;
    public static final int button_material_dark = 2131099721;
    public static final int button_material_light = 2131099722;
    public static final int dim_foreground_disabled_material_dark = 2131099794;
    public static final int dim_foreground_disabled_material_light = 2131099795;
    public static final int dim_foreground_material_dark = 2131099796;
    public static final int dim_foreground_material_light = 2131099797;
    public static final int error_color_material_dark = 2131099798;
    public static final int error_color_material_light = 2131099799;
    public static final int foreground_material_dark = 2131099801;
    public static final int foreground_material_light = 2131099802;
    public static final int highlighted_text_material_dark = 2131099838;
    public static final int highlighted_text_material_light = 2131099839;
    public static final int material_blue_grey_800 = 2131100282;
    public static final int material_blue_grey_900 = 2131100283;
    public static final int material_blue_grey_950 = 2131100284;
    /**
     * material_blue_grey_950 at 2131100284 and this entry at 2131100286 skip 2131100285.
     */
    public static final int material_deep_teal_200 = 2131100286;
    public static final int material_deep_teal_500 = 2131100287;
    public static final int material_grey_100 = 2131100362;
    public static final int material_grey_300 = 2131100363;
    /**
     * Sorting is by string, not by number: material_grey_50 (2131100364) follows material_grey_300
     * (2131100363) because "5" sorts after "3".
     */
    public static final int material_grey_50 = 2131100364;
    public static final int material_grey_600 = 2131100365;
    public static final int material_grey_800 = 2131100366;
    public static final int material_grey_850 = 2131100367;
    public static final int material_grey_900 = 2131100368;
    /**
     * The mdtp_ names form one unbroken run from 2131100446 to 2131100472, 27 values for 27 names.
     */
    public static final int mdtp_accent_color = 2131100446;
    public static final int mdtp_accent_color_dark = 2131100447;
    public static final int mdtp_accent_color_focused = 2131100448;
    public static final int mdtp_ampm_text_color = 2131100449;
    public static final int mdtp_background_color = 2131100450;
    public static final int mdtp_button_color = 2131100451;
    public static final int mdtp_button_selected = 2131100452;
    public static final int mdtp_calendar_header = 2131100453;
    public static final int mdtp_circle_background = 2131100454;
    public static final int mdtp_circle_background_dark_theme = 2131100455;
    public static final int mdtp_circle_color = 2131100456;
    public static final int mdtp_date_picker_month_day = 2131100457;
    /**
     * Each _dark_theme variant directly follows its base name, e.g. mdtp_date_picker_month_day
     * 2131100457 then mdtp_date_picker_month_day_dark_theme 2131100458.
     */
    public static final int mdtp_date_picker_month_day_dark_theme = 2131100458;
    public static final int mdtp_date_picker_selector = 2131100459;
    public static final int mdtp_date_picker_text_disabled = 2131100460;
    public static final int mdtp_date_picker_text_disabled_dark_theme = 2131100461;
    public static final int mdtp_date_picker_text_highlighted = 2131100462;
    public static final int mdtp_date_picker_text_highlighted_dark_theme = 2131100463;
    public static final int mdtp_date_picker_text_normal = 2131100464;
    public static final int mdtp_date_picker_text_normal_dark_theme = 2131100465;
    public static final int mdtp_date_picker_view_animator = 2131100466;
    public static final int mdtp_date_picker_view_animator_dark_theme = 2131100467;
    public static final int mdtp_date_picker_year_selector = 2131100468;
    public static final int mdtp_light_gray = 2131100469;
    public static final int mdtp_numbers_text_color = 2131100470;
    public static final int mdtp_transparent_black = 2131100471;
    public static final int mdtp_white = 2131100472;
    /**
     * The notification_ entries are consecutive, 2131100529 and 2131100530.
     */
    public static final int notification_action_color_filter = 2131100529;
    public static final int notification_icon_bg_color = 2131100530;
    public static final int primary_dark_material_dark = 2131100560;
    public static final int primary_dark_material_light = 2131100561;
    public static final int primary_material_dark = 2131100562;
    public static final int primary_material_light = 2131100563;
    public static final int primary_text_default_material_dark = 2131100564;
    public static final int primary_text_default_material_light = 2131100565;
    public static final int primary_text_disabled_material_dark = 2131100566;
    public static final int primary_text_disabled_material_light = 2131100567;
    public static final int ripple_material_dark = 2131100924;
    public static final int ripple_material_light = 2131100925;
    public static final int secondary_text_default_material_dark = 2131100926;
    public static final int secondary_text_default_material_light = 2131100927;
    public static final int secondary_text_disabled_material_dark = 2131100928;
    public static final int secondary_text_disabled_material_light = 2131100929;
    /**
     * The switch_thumb_ entries start at 2131100931, skipping 2131100930 after
     * secondary_text_disabled_material_light.
     */
    public static final int switch_thumb_disabled_material_dark = 2131100931;
    public static final int switch_thumb_disabled_material_light = 2131100932;
    public static final int switch_thumb_material_dark = 2131100933;
    public static final int switch_thumb_material_light = 2131100934;
    public static final int switch_thumb_normal_material_dark = 2131100935;
    public static final int switch_thumb_normal_material_light = 2131100936;
    /**
     * The tooltip_ entries at 2131100938 and 2131100939 skip 2131100937.
     */
    public static final int tooltip_background_dark = 2131100938;
    public static final int tooltip_background_light = 2131100939;
}
