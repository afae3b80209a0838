/*
 * Groups named int constants and has no methods; callers read them as ViewIds3 fields, and nothing
 * here computes or checks them. In the listed order the names run alphabetically and the values
 * rise with them.
 */
package unnamed;

public final class ViewIds3 {

  public static final int branchLogoImage = 2131361930;
  public static final int customKVPField = 2131362034;
  /**
   * Declared blank and assigned in the static block below, as are pass_or_fail_symbol_text and
   * title_text.
   */
  public static final int details_button;
  public static final int export_logs_button = 2131362139;
  public static final int imageView = 2131362267;
  public static final int keyEditText = 2131362510;
  public static final int linearLayout = 2131362523;
  public static final int linkingValidatorButton = 2131362524;
  public static final int linkingValidatorDropdownMenu = 2131362525;
  public static final int linkingValidatorEditText = 2131362526;
  public static final int linkingValidatorHeader = 2131362527;
  public static final int linkingValidatorRow1 = 2131362528;
  public static final int linkingValidatorRow2 = 2131362529;
  public static final int linkingValidatorRow3 = 2131362530;
  public static final int linkingValidatorRow4 = 2131362531;
  public static final int linkingValidatorRow5 = 2131362532;
  public static final int linkingValidatorRow6 = 2131362533;
  public static final int linkingValidatorRowActionButton = 2131362534;
  public static final int linkingValidatorRowDebugButton = 2131362535;
  public static final int linkingValidatorRowInfoButton = 2131362536;
  public static final int linkingValidatorRowTitleText = 2131362537;
  public static final int linkingValidatorRows = 2131362538;
  public static final int linkingValidatorText = 2131362539;
  public static final int linkingValidatorTitle = 2131362540;
  public static final int pass_or_fail_symbol_text;
  public static final int sdk_version = 2131362907;
  public static final int test_1_auto_instance_validator_row = 2131363005;
  public static final int test_2_verify_branch_keys = 2131363006;
  public static final int test_3_verify_package_name = 2131363007;
  public static final int test_4_verify_uri_scheme = 2131363008;
  public static final int test_5_verify_app_links = 2131363009;
  public static final int test_6_verify_custom_domain = 2131363010;
  public static final int test_7_domain_intent_filters = 2131363011;
  public static final int test_8_alternate_domain_intent_filters = 2131363012;
  public static final int test_deep_linking_button = 2131363013;
  public static final int textView = 2131363021;
  public static final int textView2 = 2131363022;
  public static final int textView6 = 2131363023;
  public static final int title_text;
  public static final int valueEditText = 2131363520;

  static {
    // Fields assigned here rather than in their declarations are not compile-time constants, so
    // Java does not inline them into other classes. Reading one loads this class and gets its
    // value at run time.
    details_button = 2131362052;
    pass_or_fail_symbol_text = 2131362728;
    title_text = 2131363045;
  }
}
