/*
 * Holds a flat table of named int identifiers as public static final fields of a final class, with
 * no methods and no state beyond these constants. Other code reads a field to get its number.
 * Every value is distinct, because the values rise strictly in the same order as the field names
 * sort by character code. Most fields are set in their declarations, but ten are declared without
 * a value and set once in the static initializer, which changes how callers see them.
 */
package unnamed;

/**
 * The annotation only silences unused-member warnings for the many fields that nothing in this
 * class reads; it has no effect at run time.
 */
@SuppressWarnings("unused")
public final class ViewIds {
	/**
	 * Blank final: it has no initializer here and is assigned exactly once in the static block at
	 * the end, as the language requires of a static final field. Because it has no initializer it
	 * is not a compile-time constant, so readers fetch its value from this class at run time and
	 * it cannot serve as a switch case label. Changing it in the static block reaches those
	 * readers without recompiling them.
	 */
	public static final int CropOverlayView;
	public static final int CropProgressBar;
	public static final int ImageView_image;
	/**
	 * Fields with an initializer are compile-time constants, so their values are copied into any
	 * class that reads them when that class is compiled. Changing a number here reaches such code
	 * only after it is recompiled too.
	 */
	public static final int accessibility_action_clickable_span = 2131361822;
	/**
	 * Numbers follow the string order of the names, not the numeric suffix: _0 gets 2131361823, _1
	 * gets 2131361824, and _10 follows at 2131361825 because the text 10 sorts before 2.
	 */
	public static final int accessibility_custom_action_0 = 2131361823;
	public static final int accessibility_custom_action_1 = 2131361824;
	public static final int accessibility_custom_action_10 = 2131361825;
	public static final int accessibility_custom_action_11 = 2131361826;
	public static final int accessibility_custom_action_12 = 2131361827;
	public static final int accessibility_custom_action_13 = 2131361828;
	public static final int accessibility_custom_action_14 = 2131361829;
	public static final int accessibility_custom_action_15 = 2131361830;
	public static final int accessibility_custom_action_16 = 2131361831;
	public static final int accessibility_custom_action_17 = 2131361832;
	public static final int accessibility_custom_action_18 = 2131361833;
	public static final int accessibility_custom_action_19 = 2131361834;
	/**
	 * Here _2 takes the value after _19 (2131361834, then 2131361835), continuing the same string
	 * order.
	 */
	public static final int accessibility_custom_action_2 = 2131361835;
	public static final int accessibility_custom_action_20 = 2131361836;
	public static final int accessibility_custom_action_21 = 2131361837;
	public static final int accessibility_custom_action_22 = 2131361838;
	public static final int accessibility_custom_action_23 = 2131361839;
	public static final int accessibility_custom_action_24 = 2131361840;
	public static final int accessibility_custom_action_25 = 2131361841;
	public static final int accessibility_custom_action_26 = 2131361842;
	public static final int accessibility_custom_action_27 = 2131361843;
	public static final int accessibility_custom_action_28 = 2131361844;
	public static final int accessibility_custom_action_29 = 2131361845;
	public static final int accessibility_custom_action_3 = 2131361846;
	public static final int accessibility_custom_action_30 = 2131361847;
	public static final int accessibility_custom_action_31 = 2131361848;
	public static final int accessibility_custom_action_4 = 2131361849;
	public static final int accessibility_custom_action_5 = 2131361850;
	public static final int accessibility_custom_action_6 = 2131361851;
	public static final int accessibility_custom_action_7 = 2131361852;
	public static final int accessibility_custom_action_8 = 2131361853;
	public static final int accessibility_custom_action_9 = 2131361854;
	/**
	 * The sequence is not contiguous: it jumps from 2131361854 to 2131361859, so no identifier can
	 * be computed by adding an offset to another.
	 */
	public static final int action_bar = 2131361859;
	public static final int action_bar_activity_content = 2131361860;
	public static final int action_bar_container = 2131361861;
	public static final int action_bar_root = 2131361862;
	public static final int action_bar_spinner = 2131361863;
	public static final int action_bar_subtitle = 2131361864;
	public static final int action_bar_title = 2131361865;
	public static final int action_container = 2131361866;
	public static final int action_context_bar = 2131361867;
	public static final int action_divider = 2131361868;
	public static final int action_image = 2131361869;
	public static final int action_menu_divider = 2131361870;
	public static final int action_menu_presenter = 2131361871;
	public static final int action_mode_bar = 2131361872;
	public static final int action_mode_bar_stub = 2131361873;
	public static final int action_mode_close_button = 2131361874;
	public static final int action_text = 2131361875;
	public static final int actions = 2131361876;
	public static final int activity_chooser_view_content = 2131361877;
	public static final int add = 2131361878;
	public static final int alertTitle = 2131361881;
	public static final int async = 2131361894;
	public static final int blocking = 2131361921;
	public static final int buttonPanel = 2131361972;
	public static final int center = 2131361980;
	public static final int centerCrop = 2131361981;
	public static final int centerInside = 2131361982;
	public static final int checkbox = 2131361990;
	public static final int checked = 2131361991;
	public static final int chronometer = 2131361992;
	public static final int content = 2131362017;
	public static final int contentPanel = 2131362018;
	/**
	 * Blank final like the first three fields. Its value 2131362025 is assigned in the static
	 * block and sits between contentPanel and custom, which keeps the sorted order across both
	 * groups.
	 */
	public static final int cropImageView;
	/**
	 * The six names with this prefix receive consecutive values, 2131362026 through 2131362031, in
	 * the static block.
	 */
	public static final int crop_image_menu_crop;
	public static final int crop_image_menu_flip;
	public static final int crop_image_menu_flip_horizontally;
	public static final int crop_image_menu_flip_vertically;
	public static final int crop_image_menu_rotate_left;
	public static final int crop_image_menu_rotate_right;
	public static final int custom = 2131362033;
	public static final int customPanel = 2131362035;
	public static final int decor_content_parent = 2131362041;
	public static final int default_activity_button = 2131362044;
	public static final int dialog_button = 2131362053;
	public static final int edit_query = 2131362082;
	public static final int expand_activities_button = 2131362137;
	public static final int expanded_menu = 2131362138;
	public static final int fitCenter = 2131362145;
	public static final int forever = 2131362159;
	public static final int group_divider = 2131362213;
	public static final int home = 2131362249;
	public static final int icon = 2131362255;
	public static final int icon_group = 2131362256;
	public static final int image = 2131362266;
	public static final int info = 2131362289;
	public static final int italic = 2131362295;
	public static final int line1 = 2131362520;
	public static final int line3 = 2131362521;
	public static final int listMode = 2131362542;
	public static final int list_item = 2131362545;
	public static final int message = 2131362643;
	public static final int multiply = 2131362677;
	public static final int none = 2131362691;
	public static final int normal = 2131362692;
	public static final int notification_background = 2131362694;
	public static final int notification_main_column = 2131362695;
	public static final int notification_main_column_container = 2131362696;
	public static final int off = 2131362699;
	public static final int on = 2131362700;
	public static final int onTouch = 2131362702;
	public static final int oval = 2131362719;
	public static final int parentPanel = 2131362725;
	public static final int progress_circular = 2131362765;
	public static final int progress_horizontal = 2131362766;
	public static final int radio = 2131362769;
	public static final int rectangle = 2131362841;
	public static final int right_icon = 2131362853;
	public static final int right_side = 2131362854;
	public static final int screen = 2131362901;
	public static final int scrollIndicatorDown = 2131362903;
	public static final int scrollIndicatorUp = 2131362904;
	public static final int scrollView = 2131362905;
	public static final int search_badge = 2131362908;
	public static final int search_bar = 2131362909;
	public static final int search_button = 2131362910;
	public static final int search_close_btn = 2131362911;
	public static final int search_edit_frame = 2131362912;
	public static final int search_go_btn = 2131362913;
	public static final int search_mag_icon = 2131362914;
	public static final int search_plate = 2131362915;
	public static final int search_src_text = 2131362916;
	public static final int search_voice_btn = 2131362917;
	public static final int select_dialog_listview = 2131362920;
	public static final int shortcut = 2131362925;
	public static final int spacer = 2131362950;
	public static final int split_action_bar = 2131362954;
	public static final int src_atop = 2131362964;
	public static final int src_in = 2131362965;
	public static final int src_over = 2131362966;
	public static final int submenuarrow = 2131362977;
	public static final int submit_area = 2131362978;
	public static final int tabMode = 2131362986;
	/**
	 * The tag_ names run contiguously from 2131362987 to 2131362990, then skip to 2131362994 and
	 * 2131362996 onward.
	 */
	public static final int tag_accessibility_actions = 2131362987;
	public static final int tag_accessibility_clickable_spans = 2131362988;
	public static final int tag_accessibility_heading = 2131362989;
	public static final int tag_accessibility_pane_title = 2131362990;
	public static final int tag_screen_reader_focusable = 2131362994;
	public static final int tag_transition_group = 2131362996;
	public static final int tag_unhandled_key_event_manager = 2131362997;
	public static final int tag_unhandled_key_listeners = 2131362998;
	public static final int text = 2131363014;
	public static final int text2 = 2131363015;
	public static final int textSpacerNoButtons = 2131363017;
	public static final int textSpacerNoTitle = 2131363018;
	public static final int time = 2131363034;
	public static final int title = 2131363035;
	public static final int titleDividerNoCustom = 2131363036;
	public static final int title_template = 2131363044;
	public static final int topPanel = 2131363051;
	/**
	 * Another large gap: the value jumps from 2131363051 to 2131363486 here, so neighbouring names
	 * may be far apart numerically.
	 */
	public static final int unchecked = 2131363486;
	public static final int uniform = 2131363487;
	public static final int up = 2131363492;
	/**
	 * This is the largest value in the table, matching its last place in name order.
	 */
	public static final int wrap_content = 2131363661;

	static {
		// Runs once when the class is initialized, before any of these ten fields can be read from
		// outside, and assigns each blank final exactly once; removing or doubling an assignment
		// is a compile error. CropOverlayView gets the smallest value because uppercase letters
		// sort before lowercase and underscore in character order.
		CropOverlayView = 2131361800;
		CropProgressBar = 2131361801;
		ImageView_image = 2131361804;
		cropImageView = 2131362025;
		crop_image_menu_crop = 2131362026;
		crop_image_menu_flip = 2131362027;
		crop_image_menu_flip_horizontally = 2131362028;
		crop_image_menu_flip_vertically = 2131362029;
		crop_image_menu_rotate_left = 2131362030;
		crop_image_menu_rotate_right = 2131362031;
	}
}
