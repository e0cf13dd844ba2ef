/*
 * Holds one integer identifier for each of 540 named views as public static final int fields, for
 * other classes to read. The values run without gaps from 2131361792 to 2131362331, each one
 * higher than the field declared before it, and the names are ordered by character code. All but
 * two fields get their value where they are declared. pager_image and pager_text are declared
 * without a value and set once in the static initializer at the end of the class, so those two are
 * read only after the class initializes. Nothing here derives one value from another, so each
 * field stands on its own literal.
 */
package com.hp.omencommandcenter;

/** View ID resource constants. */
public final class IdResources {
    /**
     * This first field holds the lowest value, 2131361792, and every later field equals this value
     * plus its position in the list counted from zero. For example, TOP_START is tenth, at
     * position 9, so 2131361792 + 9 = 2131361801.
     */
    public static final int ALT = 2131361792;

    public static final int BOTTOM_END = 2131361793;

    public static final int BOTTOM_START = 2131361794;

    public static final int CTRL = 2131361795;

    public static final int FUNCTION = 2131361796;

    public static final int META = 2131361797;

    public static final int SHIFT = 2131361798;

    public static final int SYM = 2131361799;

    /**
     * The fields are sorted by character code, not by meaning or by a word's sense, so TOP_END
     * (2131361800) comes before TOP_START (2131361801) because 'E' sorts before 'S'.
     */
    public static final int TOP_END = 2131361800;

    public static final int TOP_START = 2131361801;

    /**
     * Lowercase names begin here, after all the uppercase ones, because every uppercase letter
     * sorts before every lowercase letter. This field takes the next value in the run, 2131361792
     * + 10 = 2131361802.
     */
    public static final int accessibility_action_clickable_span = 2131361802;

    /**
     * The numbered custom-action fields are sorted as strings, so their order is 0, 1, 10 to 19,
     * 2, 20 to 29, 3, 30, 31, then 4 to 9. As a result a suffix does not map to a fixed offset
     * from this field: accessibility_custom_action_0 + 2 is 2131361805, which is the value of
     * accessibility_custom_action_10, not of accessibility_custom_action_2.
     */
    public static final int accessibility_custom_action_0 = 2131361803;

    public static final int accessibility_custom_action_1 = 2131361804;

    public static final int accessibility_custom_action_10 = 2131361805;

    public static final int accessibility_custom_action_11 = 2131361806;

    public static final int accessibility_custom_action_12 = 2131361807;

    public static final int accessibility_custom_action_13 = 2131361808;

    public static final int accessibility_custom_action_14 = 2131361809;

    public static final int accessibility_custom_action_15 = 2131361810;

    public static final int accessibility_custom_action_16 = 2131361811;

    public static final int accessibility_custom_action_17 = 2131361812;

    public static final int accessibility_custom_action_18 = 2131361813;

    public static final int accessibility_custom_action_19 = 2131361814;

    /**
     * The string sort puts accessibility_custom_action_2 after the ten fields 10 to 19, so its
     * value is 2131361815. That is 12 more than accessibility_custom_action_0 at 2131361803, not 2
     * more.
     */
    public static final int accessibility_custom_action_2 = 2131361815;

    public static final int accessibility_custom_action_20 = 2131361816;

    public static final int accessibility_custom_action_21 = 2131361817;

    public static final int accessibility_custom_action_22 = 2131361818;

    public static final int accessibility_custom_action_23 = 2131361819;

    public static final int accessibility_custom_action_24 = 2131361820;

    public static final int accessibility_custom_action_25 = 2131361821;

    public static final int accessibility_custom_action_26 = 2131361822;

    public static final int accessibility_custom_action_27 = 2131361823;

    public static final int accessibility_custom_action_28 = 2131361824;

    public static final int accessibility_custom_action_29 = 2131361825;

    /**
     * accessibility_custom_action_3 comes after 20 to 29 in string order, so its value,
     * 2131361826, is 23 more than accessibility_custom_action_0.
     */
    public static final int accessibility_custom_action_3 = 2131361826;

    public static final int accessibility_custom_action_30 = 2131361827;

    public static final int accessibility_custom_action_31 = 2131361828;

    /**
     * From 4 through 9 the suffixes are single digits with no longer numbers between them, so
     * these six fields do run one apart, from 2131361829 to 2131361834.
     */
    public static final int accessibility_custom_action_4 = 2131361829;

    public static final int accessibility_custom_action_5 = 2131361830;

    public static final int accessibility_custom_action_6 = 2131361831;

    public static final int accessibility_custom_action_7 = 2131361832;

    public static final int accessibility_custom_action_8 = 2131361833;

    public static final int accessibility_custom_action_9 = 2131361834;

    /**
     * action0 comes before action_bar because the digit '0' has a lower character code than '_'.
     * This field gets 2131361835, the next value after accessibility_custom_action_9.
     */
    public static final int action0 = 2131361835;

    public static final int action_bar = 2131361836;

    public static final int action_bar_activity_content = 2131361837;

    public static final int action_bar_container = 2131361838;

    public static final int action_bar_root = 2131361839;

    public static final int action_bar_spinner = 2131361840;

    public static final int action_bar_subtitle = 2131361841;

    public static final int action_bar_title = 2131361842;

    public static final int action_container = 2131361843;

    public static final int action_context_bar = 2131361844;

    public static final int action_divider = 2131361845;

    public static final int action_image = 2131361846;

    public static final int action_menu_divider = 2131361847;

    public static final int action_menu_presenter = 2131361848;

    public static final int action_mode_bar = 2131361849;

    public static final int action_mode_bar_stub = 2131361850;

    public static final int action_mode_close_button = 2131361851;

    public static final int action_text = 2131361852;

    public static final int actions = 2131361853;

    public static final int activity_chooser_view_content = 2131361854;

    public static final int add = 2131361855;

    public static final int adjust_height = 2131361856;

    public static final int adjust_width = 2131361857;

    /**
     * Mixed-case names fall wherever their characters sort. alertTitle (2131361858) comes just
     * before all (2131361859) because 'e' sorts before 'l', and the capital 'T' plays no part in
     * that comparison.
     */
    public static final int alertTitle = 2131361858;

    public static final int all = 2131361859;

    public static final int always = 2131361860;

    public static final int app_browse_title = 2131361861;

    public static final int app_fav_icon = 2131361862;

    public static final int app_fav_title = 2131361863;

    public static final int app_recent_icon = 2131361864;

    public static final int app_title = 2131361865;

    public static final int apps_fab = 2131361866;

    public static final int async = 2131361867;

    public static final int auto = 2131361868;

    public static final int band_result = 2131361869;

    public static final int bandwidth_header = 2131361870;

    public static final int bandwidth_loader = 2131361871;

    public static final int barrier = 2131361872;

    public static final int beginning = 2131361873;

    public static final int blocking = 2131361874;

    public static final int bottom = 2131361875;

    public static final int bottom_guideline = 2131361876;

    public static final int browse_app_icon = 2131361877;

    public static final int browse_apps_error = 2131361878;

    public static final int browse_apps_list = 2131361879;

    public static final int browse_apps_loader = 2131361880;

    public static final int browse_icon_warning = 2131361881;

    public static final int browser_actions_header_text = 2131361882;

    public static final int browser_actions_menu_item_icon = 2131361883;

    public static final int browser_actions_menu_item_text = 2131361884;

    public static final int browser_actions_menu_items = 2131361885;

    public static final int browser_actions_menu_view = 2131361886;

    public static final int buttonPanel = 2131361887;

    public static final int cancelButton = 2131361888;

    public static final int cancel_action = 2131361889;

    public static final int cancel_button = 2131361890;

    /**
     * A name that is a prefix of other names sorts first, so center, center_horizontal and
     * center_vertical hold three consecutive values, 2131361891 to 2131361893.
     */
    public static final int center = 2131361891;

    public static final int center_horizontal = 2131361892;

    public static final int center_vertical = 2131361893;

    public static final int chains = 2131361894;

    /**
     * checkBox (2131361895) and checkbox (2131361903, further down) are separate fields with
     * different values, because Java identifiers are case-sensitive. Using one in place of the
     * other still compiles and yields the other number.
     */
    public static final int checkBox = 2131361895;

    /**
     * The numbered checkBox fields have one-digit suffixes only, so string order matches numeric
     * order here, and checkBox2 to checkBox6 take 2131361896 to 2131361900.
     */
    public static final int checkBox2 = 2131361896;

    public static final int checkBox3 = 2131361897;

    public static final int checkBox4 = 2131361898;

    public static final int checkBox5 = 2131361899;

    public static final int checkBox6 = 2131361900;

    /**
     * checkBoxLayout follows checkBox6 because 'L' has a higher character code than '6', so its
     * value is 2131361901.
     */
    public static final int checkBoxLayout = 2131361901;

    public static final int checkBoxLayout2 = 2131361902;

    public static final int checkbox = 2131361903;

    /**
     * checked holds 2131361904 and unchecked, much further down, holds 2131362317. Names that look
     * paired can sit far apart, because each field's value comes only from its own place in the
     * sort.
     */
    public static final int checked = 2131361904;

    public static final int chip = 2131361905;

    public static final int chip_group = 2131361906;

    public static final int chronometer = 2131361907;

    public static final int clear_text = 2131361908;

    public static final int clip_horizontal = 2131361909;

    public static final int clip_vertical = 2131361910;

    public static final int close_button = 2131361911;

    public static final int collapseActionView = 2131361912;

    public static final int confirm_button = 2131361913;

    public static final int container = 2131361914;

    public static final int content = 2131361915;

    public static final int contentPanel = 2131361916;

    public static final int content_layout = 2131361917;

    public static final int continueButton = 2131361918;

    public static final int controller_pref_status = 2131361919;

    public static final int coordinator = 2131361920;

    public static final int custom = 2131361921;

    public static final int customPanel = 2131361922;

    public static final int cut = 2131361923;

    public static final int dark = 2131361924;

    public static final int date_picker_actions = 2131361925;

    public static final int decor_content_parent = 2131361926;

    public static final int default_activity_button = 2131361927;

    public static final int default_dot_center = 2131361928;

    public static final int default_dot_left = 2131361929;

    public static final int default_dot_right = 2131361930;

    public static final int design_bottom_sheet = 2131361931;

    public static final int design_menu_item_action_area = 2131361932;

    public static final int design_menu_item_action_area_stub = 2131361933;

    public static final int design_menu_item_text = 2131361934;

    public static final int design_navigation_view = 2131361935;

    public static final int diag_button = 2131361936;

    public static final int dialog_button = 2131361937;

    public static final int dimensions = 2131361938;

    public static final int direct = 2131361939;

    public static final int disableHome = 2131361940;

    /**
     * divider, divider1 and divider2 run from 2131361941 to 2131361943. Other names ending in
     * divider, such as group_divider and hor_divider, sit wherever their first letters place them.
     */
    public static final int divider = 2131361941;

    public static final int divider1 = 2131361942;

    public static final int divider2 = 2131361943;

    public static final int dropdown_menu = 2131361944;

    public static final int edit_query = 2131361945;

    public static final int end = 2131361946;

    public static final int end_padder = 2131361947;

    public static final int enterAlways = 2131361948;

    public static final int enterAlwaysCollapsed = 2131361949;

    public static final int errorText = 2131361950;

    public static final int error_view = 2131361951;

    public static final int eula_accept_continue_button = 2131361952;

    public static final int eula_agree_text = 2131361953;

    public static final int eula_image = 2131361954;

    public static final int eula_subtitle_text = 2131361955;

    public static final int eula_text_view_title = 2131361956;

    public static final int exitUntilCollapsed = 2131361957;

    public static final int expand_activities_button = 2131361958;

    public static final int expanded_menu = 2131361959;

    public static final int fade = 2131361960;

    public static final int fastadapter_item = 2131361961;

    /**
     * fastadapter_item_adapter directly follows fastadapter_item because a string sorts right
     * after its own prefix when nothing else in the list shares that prefix. The two values are
     * 2131361961 and 2131361962.
     */
    public static final int fastadapter_item_adapter = 2131361962;

    public static final int fav_browse_icon = 2131361963;

    public static final int fav_icon = 2131361964;

    public static final int fav_icon_container = 2131361965;

    public static final int fav_title = 2131361966;

    public static final int favorite_apps_list = 2131361967;

    public static final int favorites_panel = 2131361968;

    public static final int feedback_button = 2131361969;

    public static final int feedback_view = 2131361970;

    public static final int fill = 2131361971;

    public static final int fill_horizontal = 2131361972;

    public static final int fill_vertical = 2131361973;

    public static final int filled = 2131361974;

    public static final int filter_chip = 2131361975;

    public static final int fitToContents = 2131361976;

    public static final int fixed = 2131361977;

    public static final int forever = 2131361978;

    public static final int games_list_spinner = 2131361979;

    public static final int ghost_view = 2131361980;

    public static final int ghost_view_holder = 2131361981;

    public static final int glide_custom_view_target_tag = 2131361982;

    public static final int gone = 2131361983;

    public static final int gradient = 2131361984;

    public static final int group_divider = 2131361985;

    public static final int groups = 2131361986;

    public static final int guideline = 2131361987;

    public static final int guideline2 = 2131361988;

    public static final int hardware_view = 2131361989;

    public static final int hideable = 2131361990;

    public static final int home = 2131361991;

    public static final int homeAsUp = 2131361992;

    public static final int hor_divider = 2131361993;

    public static final int host_list = 2131361994;

    public static final int icon = 2131361995;

    public static final int icon_frame = 2131361996;

    public static final int icon_group = 2131361997;

    public static final int icon_only = 2131361998;

    public static final int icon_warning = 2131361999;

    public static final int iconics_tag_id = 2131362000;

    public static final int ifRoom = 2131362001;

    public static final int image = 2131362002;

    public static final int imageView2 = 2131362003;

    public static final int include = 2131362004;

    public static final int info = 2131362005;

    public static final int invisible = 2131362006;

    public static final int italic = 2131362007;

    public static final int item_touch_helper_previous_elevation = 2131362008;

    public static final int keyboard_view = 2131362009;

    public static final int labeled = 2131362010;

    public static final int largeLabel = 2131362011;

    public static final int launchpad_main = 2131362012;

    public static final int left = 2131362013;

    public static final int light = 2131362014;

    public static final int line1 = 2131362015;

    public static final int line3 = 2131362016;

    public static final int listMode = 2131362017;

    public static final int list_item = 2131362018;

    public static final int loader_image = 2131362019;

    public static final int loading = 2131362020;

    public static final int loading_group = 2131362021;

    public static final int loading_icon = 2131362022;

    public static final int login_main = 2131362023;

    public static final int login_webview = 2131362024;

    public static final int main_view = 2131362025;

    public static final int masked = 2131362026;

    /**
     * The material_drawer_ names start here and form one unbroken block of 48 fields, 2131362027
     * through 2131362074, with material_drawer_toggle as the last. The block stays contiguous only
     * while no other name sorts between them.
     */
    public static final int material_drawer_account_header = 2131362027;

    public static final int material_drawer_account_header_background = 2131362028;

    public static final int material_drawer_account_header_current = 2131362029;

    public static final int material_drawer_account_header_email = 2131362030;

    public static final int material_drawer_account_header_name = 2131362031;

    public static final int material_drawer_account_header_small_first = 2131362032;

    public static final int material_drawer_account_header_small_second = 2131362033;

    public static final int material_drawer_account_header_small_third = 2131362034;

    public static final int material_drawer_account_header_text_switcher = 2131362035;

    public static final int material_drawer_animation = 2131362036;

    public static final int material_drawer_arrow = 2131362037;

    public static final int material_drawer_arrow_container = 2131362038;

    public static final int material_drawer_badge = 2131362039;

    public static final int material_drawer_badge_container = 2131362040;

    public static final int material_drawer_description = 2131362041;

    public static final int material_drawer_divider = 2131362042;

    public static final int material_drawer_email = 2131362043;

    public static final int material_drawer_icon = 2131362044;

    public static final int material_drawer_inner_shadow = 2131362045;

    public static final int material_drawer_item = 2131362046;

    public static final int material_drawer_item_container = 2131362047;

    public static final int material_drawer_item_divider = 2131362048;

    public static final int material_drawer_item_expandable = 2131362049;

    public static final int material_drawer_item_expandable_badge = 2131362050;

    public static final int material_drawer_item_mini = 2131362051;

    public static final int material_drawer_item_mini_profile = 2131362052;

    public static final int material_drawer_item_primary = 2131362053;

    public static final int material_drawer_item_primary_switch = 2131362054;

    public static final int material_drawer_item_primary_toggle = 2131362055;

    public static final int material_drawer_item_profile = 2131362056;

    public static final int material_drawer_item_profile_setting = 2131362057;

    public static final int material_drawer_item_secondary = 2131362058;

    public static final int material_drawer_item_secondary_switch = 2131362059;

    public static final int material_drawer_item_secondary_toggle = 2131362060;

    public static final int material_drawer_item_section = 2131362061;

    public static final int material_drawer_layout = 2131362062;

    public static final int material_drawer_menu_default_group = 2131362063;

    public static final int material_drawer_name = 2131362064;

    /**
     * material_drawer_profileIcon (2131362065) comes before material_drawer_profile_header
     * (2131362066) because the uppercase 'I' sorts before '_'.
     */
    public static final int material_drawer_profileIcon = 2131362065;

    public static final int material_drawer_profile_header = 2131362066;

    public static final int material_drawer_recycler_view = 2131362067;

    public static final int material_drawer_slider_layout = 2131362068;

    public static final int material_drawer_statusbar_guideline = 2131362069;

    public static final int material_drawer_sticky_footer = 2131362070;

    public static final int material_drawer_sticky_header = 2131362071;

    public static final int material_drawer_switch = 2131362072;

    public static final int material_drawer_text_guideline = 2131362073;

    public static final int material_drawer_toggle = 2131362074;

    public static final int materialize_root = 2131362075;

    public static final int max_clients_subtext = 2131362076;

    public static final int max_title = 2131362077;

    public static final int mbps = 2131362078;

    /**
     * The md_ fields take 2131362079 through 2131362094. md_title (2131362093) comes just before
     * md_title_layout (2131362094) under the same prefix rule.
     */
    public static final int md_button_layout = 2131362079;

    public static final int md_button_negative = 2131362080;

    public static final int md_button_neutral = 2131362081;

    public static final int md_button_positive = 2131362082;

    public static final int md_checkbox_prompt = 2131362083;

    public static final int md_content_layout = 2131362084;

    public static final int md_control = 2131362085;

    public static final int md_icon_title = 2131362086;

    public static final int md_recyclerview_content = 2131362087;

    public static final int md_root = 2131362088;

    public static final int md_scrollview_content = 2131362089;

    public static final int md_scrollview_frame_content = 2131362090;

    public static final int md_text_message = 2131362091;

    public static final int md_text_title = 2131362092;

    public static final int md_title = 2131362093;

    public static final int md_title_layout = 2131362094;

    public static final int media_actions = 2131362095;

    public static final int message = 2131362096;

    public static final int middle = 2131362097;

    public static final int mini = 2131362098;

    public static final int misses_mark = 2131362099;

    public static final int misses_mark_button = 2131362100;

    public static final int month_grid = 2131362101;

    public static final int month_navigation_bar = 2131362102;

    public static final int month_navigation_fragment_toggle = 2131362103;

    public static final int month_navigation_next = 2131362104;

    public static final int month_navigation_previous = 2131362105;

    public static final int month_title = 2131362106;

    /**
     * ms (2131362107) comes before every mtrl_ name because 's' sorts before 't'. The mtrl_ fields
     * then run from 2131362108 to 2131362127.
     */
    public static final int ms = 2131362107;

    public static final int mtrl_calendar_day_selector_frame = 2131362108;

    public static final int mtrl_calendar_days_of_week = 2131362109;

    public static final int mtrl_calendar_frame = 2131362110;

    public static final int mtrl_calendar_main_pane = 2131362111;

    public static final int mtrl_calendar_months = 2131362112;

    public static final int mtrl_calendar_selection_frame = 2131362113;

    public static final int mtrl_calendar_text_input_frame = 2131362114;

    public static final int mtrl_calendar_year_selector_frame = 2131362115;

    public static final int mtrl_card_checked_layer_id = 2131362116;

    public static final int mtrl_child_content_container = 2131362117;

    public static final int mtrl_internal_children_alpha_tag = 2131362118;

    public static final int mtrl_picker_fullscreen = 2131362119;

    public static final int mtrl_picker_header = 2131362120;

    public static final int mtrl_picker_header_selection_text = 2131362121;

    public static final int mtrl_picker_header_title_and_selection = 2131362122;

    public static final int mtrl_picker_header_toggle = 2131362123;

    public static final int mtrl_picker_text_input_date = 2131362124;

    public static final int mtrl_picker_text_input_range_end = 2131362125;

    public static final int mtrl_picker_text_input_range_start = 2131362126;

    public static final int mtrl_picker_title_text = 2131362127;

    public static final int multiply = 2131362128;

    public static final int my_toolbar = 2131362129;

    public static final int nav_item_title = 2131362130;

    public static final int navigation_header_container = 2131362131;

    public static final int networkErrorContinueButton = 2131362132;

    public static final int never = 2131362133;

    public static final int nevermind_button = 2131362134;

    public static final int next_button = 2131362135;

    public static final int noScroll = 2131362136;

    public static final int no_button = 2131362137;

    public static final int no_games_message = 2131362138;

    public static final int no_hosts_swipe = 2131362139;

    public static final int none = 2131362140;

    public static final int normal = 2131362141;

    public static final int notification_background = 2131362142;

    public static final int notification_image = 2131362143;

    public static final int notification_main_column = 2131362144;

    public static final int notification_main_column_container = 2131362145;

    public static final int off = 2131362146;

    public static final int on = 2131362147;

    public static final int on_target = 2131362148;

    public static final int on_target_button = 2131362149;

    public static final int outline = 2131362150;

    public static final int packed = 2131362151;

    public static final int packet_loss_header = 2131362152;

    public static final int packet_loss_loader = 2131362153;

    public static final int packet_loss_percent = 2131362154;

    public static final int packet_result = 2131362155;

    /**
     * This field is a blank final with no initializer. Java requires the static initializer below
     * to assign it exactly once, and it does so with 2131362156. Because it is not a constant
     * variable, it cannot appear as a case label in a switch, and code in other classes reads it
     * through the class at run time instead of as a compile-time value.
     */
    public static final int pager_image;

    /**
     * This is also a blank final with the same rules, and the static initializer sets it to
     * 2131362157. That value falls between pager_image (2131362156) and parallax (2131362158), so
     * the run of values has no gap despite the separate assignment.
     */
    public static final int pager_text;

    /**
     * The inline literals resume here at 2131362158. packet_result holds 2131362155, so the two
     * values set in the static block are exactly the ones this field skips over.
     */
    public static final int parallax = 2131362158;

    public static final int parent = 2131362159;

    public static final int parentPanel = 2131362160;

    public static final int parent_matrix = 2131362161;

    public static final int password_toggle = 2131362162;

    public static final int peekHeight = 2131362163;

    public static final int percent = 2131362164;

    public static final int pin = 2131362165;

    public static final int ping_header = 2131362166;

    public static final int ping_loader = 2131362167;

    public static final int ping_result = 2131362168;

    public static final int placeholder_text = 2131362169;

    public static final int privacyBody = 2131362170;

    public static final int privacyHeader = 2131362171;

    public static final int privacyLink = 2131362172;

    public static final int privacyNotice = 2131362173;

    public static final int privacyScrollable = 2131362174;

    public static final int privacy_done_button = 2131362175;

    public static final int privacy_logo = 2131362176;

    public static final int progress_circular = 2131362177;

    public static final int progress_horizontal = 2131362178;

    public static final int radio = 2131362179;

    public static final int radio_group = 2131362180;

    public static final int radio_no = 2131362181;

    public static final int radio_yes = 2131362182;

    public static final int rating_container = 2131362183;

    public static final int rating_result = 2131362184;

    public static final int rating_view = 2131362185;

    public static final int recent_apps_error = 2131362186;

    public static final int recent_apps_list = 2131362187;

    public static final int recent_apps_loader = 2131362188;

    public static final int recent_apps_panel = 2131362189;

    public static final int recent_apps_refresh = 2131362190;

    public static final int recycler_view = 2131362191;

    public static final int remind_later_button = 2131362192;

    public static final int remote_desktop_button = 2131362193;

    public static final int remoter = 2131362194;

    public static final int removeButton = 2131362195;

    public static final int results_group = 2131362196;

    public static final int right = 2131362197;

    public static final int right_icon = 2131362198;

    public static final int right_side = 2131362199;

    public static final int rounded = 2131362200;

    public static final int run_button = 2131362201;

    public static final int save_non_transition_alpha = 2131362202;

    public static final int save_overlay_view = 2131362203;

    public static final int scale = 2131362204;

    public static final int screen = 2131362205;

    public static final int scroll = 2131362206;

    public static final int scrollIndicatorDown = 2131362207;

    public static final int scrollIndicatorUp = 2131362208;

    public static final int scrollView = 2131362209;

    public static final int scrollable = 2131362210;

    public static final int search_badge = 2131362211;

    public static final int search_bar = 2131362212;

    public static final int search_button = 2131362213;

    public static final int search_close_btn = 2131362214;

    public static final int search_edit_frame = 2131362215;

    public static final int search_go_btn = 2131362216;

    public static final int search_mag_icon = 2131362217;

    public static final int search_plate = 2131362218;

    public static final int search_src_text = 2131362219;

    public static final int search_voice_btn = 2131362220;

    public static final int section_title = 2131362221;

    public static final int seekbar = 2131362222;

    public static final int seekbar_value = 2131362223;

    public static final int select_dialog_listview = 2131362224;

    public static final int selected = 2131362225;

    public static final int settings_divider = 2131362226;

    public static final int settings_host_divider = 2131362227;

    /**
     * settings_host_list_status (2131362228) comes before settings_host_list_title (2131362229)
     * because 's' sorts before 't'. Both follow settings_host_divider because 'd' sorts before
     * 'l'.
     */
    public static final int settings_host_list_status = 2131362228;

    public static final int settings_host_list_title = 2131362229;

    public static final int settings_host_streaming_icon = 2131362230;

    public static final int settings_main = 2131362231;

    public static final int settings_pref = 2131362232;

    public static final int settings_stream_status = 2131362233;

    public static final int shortcut = 2131362234;

    public static final int showCustom = 2131362235;

    public static final int showHome = 2131362236;

    public static final int showTitle = 2131362237;

    public static final int skipCollapsed = 2131362238;

    public static final int slide = 2131362239;

    public static final int smallLabel = 2131362240;

    public static final int snackbar_action = 2131362241;

    public static final int snackbar_text = 2131362242;

    public static final int snap = 2131362243;

    public static final int snapMargins = 2131362244;

    public static final int spacer = 2131362245;

    public static final int spinner = 2131362246;

    public static final int spinner_container = 2131362247;

    public static final int split_action_bar = 2131362248;

    public static final int spread = 2131362249;

    public static final int spread_inside = 2131362250;

    /**
     * src_atop, src_in and src_over hold 2131362251 to 2131362253, in the order 'a', 'i', 'o' of
     * the character that follows the shared prefix.
     */
    public static final int src_atop = 2131362251;

    public static final int src_in = 2131362252;

    public static final int src_over = 2131362253;

    public static final int standard = 2131362254;

    public static final int star = 2131362255;

    public static final int star_container = 2131362256;

    public static final int start = 2131362257;

    public static final int status_bar_latest_event_content = 2131362258;

    public static final int stream_shutter = 2131362259;

    public static final int stream_surface = 2131362260;

    public static final int stretch = 2131362261;

    public static final int submenuarrow = 2131362262;

    public static final int submit_area = 2131362263;

    public static final int switchWidget = 2131362264;

    public static final int tabMode = 2131362265;

    public static final int tag_accessibility_actions = 2131362266;

    public static final int tag_accessibility_clickable_spans = 2131362267;

    public static final int tag_accessibility_heading = 2131362268;

    public static final int tag_accessibility_pane_title = 2131362269;

    public static final int tag_screen_reader_focusable = 2131362270;

    public static final int tag_transition_group = 2131362271;

    public static final int tag_unhandled_key_event_manager = 2131362272;

    public static final int tag_unhandled_key_listeners = 2131362273;

    public static final int test_checkbox_android_button_tint = 2131362274;

    public static final int test_checkbox_app_button_tint = 2131362275;

    public static final int text = 2131362276;

    public static final int text2 = 2131362277;

    public static final int textEnd = 2131362278;

    public static final int textSpacerNoButtons = 2131362279;

    public static final int textSpacerNoTitle = 2131362280;

    public static final int textStart = 2131362281;

    /**
     * The textView numbers are sorted as strings, so the order is textView, then 10 to 14, then 2
     * to 9. textView2 therefore holds 2131362288, which is six more than textView (2131362282),
     * and textView10 holds 2131362283.
     */
    public static final int textView = 2131362282;

    public static final int textView10 = 2131362283;

    public static final int textView11 = 2131362284;

    public static final int textView12 = 2131362285;

    public static final int textView13 = 2131362286;

    public static final int textView14 = 2131362287;

    public static final int textView2 = 2131362288;

    public static final int textView3 = 2131362289;

    public static final int textView4 = 2131362290;

    public static final int textView5 = 2131362291;

    public static final int textView6 = 2131362292;

    public static final int textView7 = 2131362293;

    public static final int textView8 = 2131362294;

    public static final int textView9 = 2131362295;

    /**
     * Names spelled text_input_ come after every textView field, because 'V' (0x56) sorts before
     * '_' (0x5F). The textinput_ names follow next, because '_' sorts before 'i'. That places
     * text_input_end_icon at 2131362296 and textinput_counter at 2131362298.
     */
    public static final int text_input_end_icon = 2131362296;

    public static final int text_input_start_icon = 2131362297;

    public static final int textinput_counter = 2131362298;

    public static final int textinput_error = 2131362299;

    public static final int textinput_helper_text = 2131362300;

    public static final int time = 2131362301;

    public static final int title = 2131362302;

    public static final int titleDividerNoCustom = 2131362303;

    public static final int title_guideline = 2131362304;

    public static final int title_template = 2131362305;

    public static final int toolbar_title = 2131362306;

    public static final int top = 2131362307;

    public static final int topPanel = 2131362308;

    public static final int touch_outside = 2131362309;

    public static final int transition_current_scene = 2131362310;

    public static final int transition_layout_save = 2131362311;

    public static final int transition_position = 2131362312;

    public static final int transition_scene_layoutid_cache = 2131362313;

    public static final int transition_transform = 2131362314;

    public static final int tutorial_title = 2131362315;

    /**
     * tutorial_viewPager (2131362316) follows tutorial_title (2131362315) because 't' sorts before
     * 'v' at the first character where they differ.
     */
    public static final int tutorial_viewPager = 2131362316;

    public static final int unchecked = 2131362317;

    public static final int uniform = 2131362318;

    public static final int unlabeled = 2131362319;

    public static final int up = 2131362320;

    public static final int useLogo = 2131362321;

    public static final int valueImage = 2131362322;

    public static final int view_later_button = 2131362323;

    public static final int view_offset_helper = 2131362324;

    public static final int visible = 2131362325;

    public static final int wide = 2131362326;

    public static final int widget_frame = 2131362327;

    public static final int withText = 2131362328;

    public static final int wrap = 2131362329;

    /**
     * wrap_content (2131362330) directly follows wrap (2131362329) under the same prefix rule as
     * the other prefix pairs.
     */
    public static final int wrap_content = 2131362330;

    /**
     * This last field holds the highest value, 2131362331. From 2131361792 to here there are 540
     * consecutive values, matching the 540 fields, so each value is used once. The compiler does
     * not check this, however, and would accept two fields set to the same number.
     */
    public static final int yes_button = 2131362331;

    static {
        // The static initializer runs once, when the class is initialized, after the field
        // initializers above that precede it in the source. Leaving out this assignment, or adding
        // a second one, stops the blank final from compiling.
        pager_image = 2131362156;
        // Assigns the second blank final, one above the value just given to pager_image.
        pager_text = 2131362157;
    }
}
