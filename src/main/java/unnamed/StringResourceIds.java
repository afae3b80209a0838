/*
 * Holds the integer ids of string resources as static constants, so code can name a text by field
 * instead of by a raw number. The groups cover action-bar, menu-shortcut and search-view texts,
 * image-crop menu and activity texts, and a few search and notification texts. Values rise within
 * each group but leave gaps between groups, so a new id cannot be inferred from its neighbours.
 */
package unnamed;

public final class StringResourceIds {
    /**
     * Each value has to match the id that the resource table gives that string. If one changes
     * here and not in the table, lookups return a different text or fail.
     */
    public static final int abc_action_bar_home_description = 0x7f13037b;
    public static final int abc_action_bar_up_description = 0x7f13037c;
    public static final int abc_action_menu_overflow_description = 0x7f13037d;
    public static final int abc_action_mode_done = 0x7f13037e;
    public static final int abc_activity_chooser_view_see_all = 0x7f13037f;
    public static final int abc_activitychooserview_choose_application = 0x7f130380;
    public static final int abc_capital_off = 0x7f130381;
    public static final int abc_capital_on = 0x7f130382;
    public static final int abc_menu_alt_shortcut_label = 0x7f130383;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f130384;
    public static final int abc_menu_delete_shortcut_label = 0x7f130385;
    public static final int abc_menu_enter_shortcut_label = 0x7f130386;
    public static final int abc_menu_function_shortcut_label = 0x7f130387;
    public static final int abc_menu_meta_shortcut_label = 0x7f130388;
    public static final int abc_menu_shift_shortcut_label = 0x7f130389;
    public static final int abc_menu_space_shortcut_label = 0x7f13038a;
    public static final int abc_menu_sym_shortcut_label = 0x7f13038b;
    public static final int abc_prepend_shortcut_label = 0x7f13038c;
    public static final int abc_search_hint = 0x7f13038d;
    public static final int abc_searchview_description_clear = 0x7f13038e;
    public static final int abc_searchview_description_query = 0x7f13038f;
    public static final int abc_searchview_description_search = 0x7f130390;
    public static final int abc_searchview_description_submit = 0x7f130391;
    public static final int abc_searchview_description_voice = 0x7f130392;
    public static final int abc_shareactionprovider_share_with = 0x7f130393;
    public static final int abc_shareactionprovider_share_with_application = 0x7f130394;
    public static final int abc_toolbar_collapse_description = 0x7f130395;
    /**
     * The six crop menu ids run one apart, from 0x7f1303bf to 0x7f1303c4. They follow the two crop
     * activity ids that the static block assigns.
     */
    public static final int crop_image_menu_crop = 0x7f1303bf;
    public static final int crop_image_menu_flip = 0x7f1303c0;
    public static final int crop_image_menu_flip_horizontally = 0x7f1303c1;
    public static final int crop_image_menu_flip_vertically = 0x7f1303c2;
    public static final int crop_image_menu_rotate_left = 0x7f1303c3;
    public static final int crop_image_menu_rotate_right = 0x7f1303c4;
    public static final int search_menu_title = 0x7f130477;
    public static final int status_bar_notification_info_overflow = 0x7f13047d;
    /**
     * These three are assigned in the static block, not where they are declared, so they are not
     * compile-time constants. Other classes read them at run time instead of copying the value in,
     * and they cannot be used as switch case labels.
     */
    public static final int crop_image_activity_no_permissions;
    public static final int crop_image_activity_title;
    public static final int pick_image_intent_chooser_title;

    static {
        crop_image_activity_no_permissions = 0x7f1303bd;
        crop_image_activity_title = 0x7f1303be;
        pick_image_intent_chooser_title = 0x7f13046d;
    }
}
