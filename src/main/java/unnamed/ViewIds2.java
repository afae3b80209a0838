/*
 * Holds fixed int identifiers as public static final constants. Every value starts with 0x7f0a and
 * each is larger than the one above it, so no two names share a value. The fields are compile-time
 * constants, so Java copies their values into any class that uses them, and they can serve as
 * switch case labels. A changed value only reaches other classes once those classes are
 * recompiled.
 */
package unnamed;

/**
 * The class holds only static members and is used through its name; nothing here needs an
 * instance.
 */
public final class ViewIds2 {
    /**
     * The accessibility ids form one unbroken run: this entry is 0x7f0a001e, and custom actions 0
     * to 31 follow one apart, ending at 0x7f0a003e.
     */
    public static final int accessibility_action_clickable_span = 0x7f0a001e;
    /**
     * The custom actions take their values in the text order of their names, not in numeric order,
     * so after action_1 come action_10 to action_19 and then action_2. The suffix cannot be added
     * to a base to get an id: action_2 is 0x7f0a002b, while 0x7f0a001f plus 2 gives 0x7f0a0021,
     * which is action_10.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a001f;
    public static final int accessibility_custom_action_1 = 0x7f0a0020;
    public static final int accessibility_custom_action_10 = 0x7f0a0021;
    public static final int accessibility_custom_action_11 = 0x7f0a0022;
    public static final int accessibility_custom_action_12 = 0x7f0a0023;
    public static final int accessibility_custom_action_13 = 0x7f0a0024;
    public static final int accessibility_custom_action_14 = 0x7f0a0025;
    public static final int accessibility_custom_action_15 = 0x7f0a0026;
    public static final int accessibility_custom_action_16 = 0x7f0a0027;
    public static final int accessibility_custom_action_17 = 0x7f0a0028;
    public static final int accessibility_custom_action_18 = 0x7f0a0029;
    public static final int accessibility_custom_action_19 = 0x7f0a002a;
    /**
     * Text ordering in practice: action_19 is 0x7f0a002a, action_2 takes the next value
     * 0x7f0a002b, and action_20 comes right after it.
     */
    public static final int accessibility_custom_action_2 = 0x7f0a002b;
    public static final int accessibility_custom_action_20 = 0x7f0a002c;
    public static final int accessibility_custom_action_21 = 0x7f0a002d;
    public static final int accessibility_custom_action_22 = 0x7f0a002e;
    public static final int accessibility_custom_action_23 = 0x7f0a002f;
    public static final int accessibility_custom_action_24 = 0x7f0a0030;
    public static final int accessibility_custom_action_25 = 0x7f0a0031;
    public static final int accessibility_custom_action_26 = 0x7f0a0032;
    public static final int accessibility_custom_action_27 = 0x7f0a0033;
    public static final int accessibility_custom_action_28 = 0x7f0a0034;
    public static final int accessibility_custom_action_29 = 0x7f0a0035;
    /**
     * action_3 likewise sits right after action_29, at 0x7f0a0036.
     */
    public static final int accessibility_custom_action_3 = 0x7f0a0036;
    public static final int accessibility_custom_action_30 = 0x7f0a0037;
    public static final int accessibility_custom_action_31 = 0x7f0a0038;
    public static final int accessibility_custom_action_4 = 0x7f0a0039;
    public static final int accessibility_custom_action_5 = 0x7f0a003a;
    public static final int accessibility_custom_action_6 = 0x7f0a003b;
    public static final int accessibility_custom_action_7 = 0x7f0a003c;
    public static final int accessibility_custom_action_8 = 0x7f0a003d;
    /**
     * This is the last of the 32 custom actions. The next constant jumps from 0x7f0a003e to
     * 0x7f0a0043, and no name in this class holds the values in between.
     */
    public static final int accessibility_custom_action_9 = 0x7f0a003e;
    /**
     * From action_bar to add the values run without gaps, 0x7f0a0043 through 0x7f0a0056; after
     * that the list skips values between many neighbours.
     */
    public static final int action_bar = 0x7f0a0043;
    public static final int action_bar_activity_content = 0x7f0a0044;
    public static final int action_bar_container = 0x7f0a0045;
    public static final int action_bar_root = 0x7f0a0046;
    public static final int action_bar_spinner = 0x7f0a0047;
    public static final int action_bar_subtitle = 0x7f0a0048;
    public static final int action_bar_title = 0x7f0a0049;
    public static final int action_container = 0x7f0a004a;
    public static final int action_context_bar = 0x7f0a004b;
    public static final int action_divider = 0x7f0a004c;
    public static final int action_image = 0x7f0a004d;
    public static final int action_menu_divider = 0x7f0a004e;
    public static final int action_menu_presenter = 0x7f0a004f;
    public static final int action_mode_bar = 0x7f0a0050;
    public static final int action_mode_bar_stub = 0x7f0a0051;
    public static final int action_mode_close_button = 0x7f0a0052;
    public static final int action_text = 0x7f0a0053;
    public static final int actions = 0x7f0a0054;
    public static final int activity_chooser_view_content = 0x7f0a0055;
    public static final int add = 0x7f0a0056;
    public static final int alertTitle = 0x7f0a0059;
    public static final int async = 0x7f0a0066;
    public static final int blocking = 0x7f0a0081;
    public static final int buttonPanel = 0x7f0a00b4;
    public static final int checkbox = 0x7f0a00c6;
    public static final int checked = 0x7f0a00c7;
    public static final int chronometer = 0x7f0a00c8;
    public static final int content = 0x7f0a00e1;
    public static final int contentPanel = 0x7f0a00e2;
    public static final int custom = 0x7f0a00f1;
    public static final int customPanel = 0x7f0a00f3;
    public static final int decor_content_parent = 0x7f0a00f9;
    public static final int default_activity_button = 0x7f0a00fc;
    public static final int dialog_button = 0x7f0a0105;
    public static final int edit_query = 0x7f0a0122;
    public static final int expand_activities_button = 0x7f0a0159;
    public static final int expanded_menu = 0x7f0a015a;
    public static final int forever = 0x7f0a016f;
    public static final int group_divider = 0x7f0a01a5;
    public static final int home = 0x7f0a01c9;
    public static final int icon = 0x7f0a01cf;
    public static final int icon_group = 0x7f0a01d0;
    public static final int image = 0x7f0a01da;
    public static final int info = 0x7f0a01f1;
    public static final int italic = 0x7f0a01f7;
    public static final int item_touch_helper_previous_elevation = 0x7f0a021e;
    /**
     * line1 and line3 hold adjacent values, 0x7f0a02d8 and 0x7f0a02d9; no line2 constant appears
     * in this class.
     */
    public static final int line1 = 0x7f0a02d8;
    public static final int line3 = 0x7f0a02d9;
    public static final int listMode = 0x7f0a02ee;
    public static final int list_item = 0x7f0a02f1;
    /**
     * The mdtp_ entries form an unbroken run of 29 values, 0x7f0a0336 through 0x7f0a0352, in the
     * same text order as their names, and message follows directly at 0x7f0a0353.
     */
    public static final int mdtp_am_label = 0x7f0a0336;
    public static final int mdtp_ampm_layout = 0x7f0a0337;
    public static final int mdtp_animator = 0x7f0a0338;
    public static final int mdtp_cancel = 0x7f0a0339;
    public static final int mdtp_center_view = 0x7f0a033a;
    public static final int mdtp_date_picker_day = 0x7f0a033b;
    public static final int mdtp_date_picker_header = 0x7f0a033c;
    public static final int mdtp_date_picker_month = 0x7f0a033d;
    public static final int mdtp_date_picker_month_and_day = 0x7f0a033e;
    public static final int mdtp_date_picker_year = 0x7f0a033f;
    public static final int mdtp_day_picker_selected_date_layout = 0x7f0a0340;
    public static final int mdtp_done_background = 0x7f0a0341;
    public static final int mdtp_hour_space = 0x7f0a0342;
    public static final int mdtp_hours = 0x7f0a0343;
    public static final int mdtp_minutes = 0x7f0a0344;
    public static final int mdtp_minutes_space = 0x7f0a0345;
    public static final int mdtp_next_month_arrow = 0x7f0a0346;
    public static final int mdtp_ok = 0x7f0a0347;
    public static final int mdtp_pm_label = 0x7f0a0348;
    public static final int mdtp_previous_month_arrow = 0x7f0a0349;
    public static final int mdtp_seconds = 0x7f0a034a;
    public static final int mdtp_seconds_space = 0x7f0a034b;
    public static final int mdtp_separator = 0x7f0a034c;
    public static final int mdtp_separator_seconds = 0x7f0a034d;
    public static final int mdtp_time_display = 0x7f0a034e;
    public static final int mdtp_time_display_background = 0x7f0a034f;
    public static final int mdtp_time_picker = 0x7f0a0350;
    public static final int mdtp_time_picker_dialog = 0x7f0a0351;
    public static final int mdtp_time_picker_header = 0x7f0a0352;
    public static final int message = 0x7f0a0353;
    public static final int multiply = 0x7f0a0375;
    public static final int none = 0x7f0a0383;
    public static final int normal = 0x7f0a0384;
    public static final int notification_background = 0x7f0a0386;
    public static final int notification_main_column = 0x7f0a0387;
    public static final int notification_main_column_container = 0x7f0a0388;
    /**
     * off and on are adjacent, 0x7f0a038b and 0x7f0a038c.
     */
    public static final int off = 0x7f0a038b;
    public static final int on = 0x7f0a038c;
    public static final int parentPanel = 0x7f0a03a5;
    public static final int progress_circular = 0x7f0a03cd;
    public static final int progress_horizontal = 0x7f0a03ce;
    public static final int radio = 0x7f0a03d1;
    public static final int right_icon = 0x7f0a0425;
    public static final int right_side = 0x7f0a0426;
    public static final int screen = 0x7f0a0455;
    /**
     * scrollIndicatorDown and scrollIndicatorUp are adjacent, 0x7f0a0457 and 0x7f0a0458, and
     * scrollView skips one value to 0x7f0a0459.
     */
    public static final int scrollIndicatorDown = 0x7f0a0457;
    public static final int scrollIndicatorUp = 0x7f0a0458;
    public static final int scrollView = 0x7f0a0459;
    /**
     * The search_ entries run without gaps from 0x7f0a045c to 0x7f0a0465.
     */
    public static final int search_badge = 0x7f0a045c;
    public static final int search_bar = 0x7f0a045d;
    public static final int search_button = 0x7f0a045e;
    public static final int search_close_btn = 0x7f0a045f;
    public static final int search_edit_frame = 0x7f0a0460;
    public static final int search_go_btn = 0x7f0a0461;
    public static final int search_mag_icon = 0x7f0a0462;
    public static final int search_plate = 0x7f0a0463;
    public static final int search_src_text = 0x7f0a0464;
    public static final int search_voice_btn = 0x7f0a0465;
    public static final int select_dialog_listview = 0x7f0a0468;
    public static final int shortcut = 0x7f0a046d;
    public static final int spacer = 0x7f0a0486;
    public static final int split_action_bar = 0x7f0a048a;
    /**
     * src_atop, src_in and src_over are consecutive, 0x7f0a0494 to 0x7f0a0496, while multiply sits
     * far apart at 0x7f0a0375.
     */
    public static final int src_atop = 0x7f0a0494;
    public static final int src_in = 0x7f0a0495;
    public static final int src_over = 0x7f0a0496;
    public static final int submenuarrow = 0x7f0a04a1;
    public static final int submit_area = 0x7f0a04a2;
    public static final int tabMode = 0x7f0a04aa;
    /**
     * The tag_ entries start right after tabMode at 0x7f0a04ab. The run breaks twice: before
     * tag_screen_reader_focusable at 0x7f0a04b2, and before tag_transition_group at 0x7f0a04b4.
     */
    public static final int tag_accessibility_actions = 0x7f0a04ab;
    public static final int tag_accessibility_clickable_spans = 0x7f0a04ac;
    public static final int tag_accessibility_heading = 0x7f0a04ad;
    public static final int tag_accessibility_pane_title = 0x7f0a04ae;
    public static final int tag_screen_reader_focusable = 0x7f0a04b2;
    public static final int tag_transition_group = 0x7f0a04b4;
    public static final int tag_unhandled_key_event_manager = 0x7f0a04b5;
    public static final int tag_unhandled_key_listeners = 0x7f0a04b6;
    /**
     * text and text2 are adjacent at 0x7f0a04c6 and 0x7f0a04c7; textSpacerNoButtons skips one
     * value to 0x7f0a04c9.
     */
    public static final int text = 0x7f0a04c6;
    public static final int text2 = 0x7f0a04c7;
    public static final int textSpacerNoButtons = 0x7f0a04c9;
    public static final int textSpacerNoTitle = 0x7f0a04ca;
    public static final int time = 0x7f0a04da;
    public static final int title = 0x7f0a04db;
    public static final int titleDividerNoCustom = 0x7f0a04dc;
    public static final int title_template = 0x7f0a04e4;
    public static final int topPanel = 0x7f0a04eb;
    /**
     * This is the largest jump in the list, from topPanel at 0x7f0a04eb to unchecked at
     * 0x7f0a069e. Likewise, checked at 0x7f0a00c7 and unchecked are nowhere near each other.
     */
    public static final int unchecked = 0x7f0a069e;
    public static final int uniform = 0x7f0a069f;
    public static final int up = 0x7f0a06a4;
    /**
     * wrap_content holds the largest value in the class, 0x7f0a074d.
     */
    public static final int wrap_content = 0x7f0a074d;
}
