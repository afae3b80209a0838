/*
 * Holds string resource ids as int constants, grouped by prefix and listed alphabetically within
 * each group.
 */
package unnamed;

public final class StringResIds {
   /**
    * Within the abc_ group, the values rise by one in declaration order, from 2131952507 to
    * 2131952533, so an inserted entry has to keep that sequence for the list to stay in step.
    */
   public static final int abc_action_bar_home_description = 2131952507;
   public static final int abc_action_bar_up_description = 2131952508;
   public static final int abc_action_menu_overflow_description = 2131952509;
   public static final int abc_action_mode_done = 2131952510;
   public static final int abc_activity_chooser_view_see_all = 2131952511;
   public static final int abc_activitychooserview_choose_application = 2131952512;
   public static final int abc_capital_off = 2131952513;
   public static final int abc_capital_on = 2131952514;
   public static final int abc_menu_alt_shortcut_label = 2131952515;
   public static final int abc_menu_ctrl_shortcut_label = 2131952516;
   public static final int abc_menu_delete_shortcut_label = 2131952517;
   public static final int abc_menu_enter_shortcut_label = 2131952518;
   public static final int abc_menu_function_shortcut_label = 2131952519;
   public static final int abc_menu_meta_shortcut_label = 2131952520;
   public static final int abc_menu_shift_shortcut_label = 2131952521;
   public static final int abc_menu_space_shortcut_label = 2131952522;
   public static final int abc_menu_sym_shortcut_label = 2131952523;
   public static final int abc_prepend_shortcut_label = 2131952524;
   public static final int abc_search_hint = 2131952525;
   public static final int abc_searchview_description_clear = 2131952526;
   public static final int abc_searchview_description_query = 2131952527;
   public static final int abc_searchview_description_search = 2131952528;
   public static final int abc_searchview_description_submit = 2131952529;
   public static final int abc_searchview_description_voice = 2131952530;
   public static final int abc_shareactionprovider_share_with = 2131952531;
   public static final int abc_shareactionprovider_share_with_application = 2131952532;
   public static final int abc_toolbar_collapse_description = 2131952533;
   /**
    * The mdtp_ group rises the same way, from 2131952645 to 2131952681, with no gaps among its 37
    * entries.
    */
   public static final int mdtp_am = 2131952645;
   public static final int mdtp_ampm_circle_radius_multiplier = 2131952646;
   public static final int mdtp_cancel = 2131952647;
   public static final int mdtp_circle_radius_multiplier = 2131952648;
   public static final int mdtp_circle_radius_multiplier_24HourMode = 2131952649;
   public static final int mdtp_date_v1_monthyear = 2131952650;
   public static final int mdtp_date_v2_daymonthyear = 2131952651;
   public static final int mdtp_day_of_week_label_typeface = 2131952652;
   public static final int mdtp_day_picker_description = 2131952653;
   public static final int mdtp_deleted_key = 2131952654;
   public static final int mdtp_hour_picker_description = 2131952655;
   public static final int mdtp_item_is_selected = 2131952656;
   public static final int mdtp_minute_picker_description = 2131952657;
   public static final int mdtp_next_month_arrow_description = 2131952658;
   public static final int mdtp_numbers_radius_multiplier_inner = 2131952659;
   public static final int mdtp_numbers_radius_multiplier_normal = 2131952660;
   public static final int mdtp_numbers_radius_multiplier_outer = 2131952661;
   public static final int mdtp_ok = 2131952662;
   public static final int mdtp_pm = 2131952663;
   public static final int mdtp_previous_month_arrow_description = 2131952664;
   public static final int mdtp_radial_numbers_typeface = 2131952665;
   public static final int mdtp_sans_serif = 2131952666;
   public static final int mdtp_second_picker_description = 2131952667;
   public static final int mdtp_select_day = 2131952668;
   public static final int mdtp_select_hours = 2131952669;
   public static final int mdtp_select_minutes = 2131952670;
   public static final int mdtp_select_seconds = 2131952671;
   public static final int mdtp_select_year = 2131952672;
   public static final int mdtp_selection_radius_multiplier = 2131952673;
   public static final int mdtp_text_size_multiplier_inner = 2131952674;
   public static final int mdtp_text_size_multiplier_inner_v2 = 2131952675;
   public static final int mdtp_text_size_multiplier_normal = 2131952676;
   public static final int mdtp_text_size_multiplier_outer = 2131952677;
   public static final int mdtp_text_size_multiplier_outer_v2 = 2131952678;
   public static final int mdtp_time_placeholder = 2131952679;
   public static final int mdtp_time_separator = 2131952680;
   public static final int mdtp_year_picker_description = 2131952681;
   /**
    * These two values stand apart from both groups above and from each other, rather than
    * following either run.
    */
   public static final int search_menu_title = 2131952759;
   public static final int status_bar_notification_info_overflow = 2131952765;

   /**
    * The class holds only static constants, so an instance carries no state.
    */
   public StringResIds() {
   }
}
