/*
 * Holds named int constants grouped by prefix, such as abc_, auth_ and sd_, so other code can
 * refer to them by name rather than by number. Most get their value where they are declared. A
 * subset are declared blank and receive their value in the static initializer at the end. The two
 * forms behave differently for callers: inline ones are compile-time constants copied into any
 * class that uses them, while the blank ones are read from this class at run time after it is
 * initialized. No two constants here share a value.
 */
package ru.weltelor.android.utils.library;

/**
 * Only static members are declared, so callers use the fields directly; the implicit public
 * constructor still allows an instance, which carries no state.
 */
public class StringIds {
   public static final int abc_action_bar_home_description = 2131230720;
   public static final int abc_action_bar_home_description_format = 2131230721;
   public static final int abc_action_bar_home_subtitle_description_format = 2131230722;
   public static final int abc_action_bar_up_description = 2131230723;
   public static final int abc_action_menu_overflow_description = 2131230724;
   public static final int abc_action_mode_done = 2131230725;
   public static final int abc_activity_chooser_view_see_all = 2131230726;
   public static final int abc_activitychooserview_choose_application = 2131230727;
   public static final int abc_capital_off = 2131230728;
   public static final int abc_capital_on = 2131230729;
   /**
    * The abc_font_family_ run holds 2131230784 to 2131230795, above the 2131230730 of
    * abc_search_hint declared after it, so declaration order does not follow numeric order and
    * code must not rely on either.
    */
   public static final int abc_font_family_body_1_material = 2131230784;
   public static final int abc_font_family_body_2_material = 2131230785;
   public static final int abc_font_family_button_material = 2131230786;
   public static final int abc_font_family_caption_material = 2131230787;
   public static final int abc_font_family_display_1_material = 2131230788;
   public static final int abc_font_family_display_2_material = 2131230789;
   public static final int abc_font_family_display_3_material = 2131230790;
   public static final int abc_font_family_display_4_material = 2131230791;
   public static final int abc_font_family_headline_material = 2131230792;
   public static final int abc_font_family_menu_material = 2131230793;
   public static final int abc_font_family_subhead_material = 2131230794;
   public static final int abc_font_family_title_material = 2131230795;
   public static final int abc_search_hint = 2131230730;
   public static final int abc_searchview_description_clear = 2131230731;
   public static final int abc_searchview_description_query = 2131230732;
   public static final int abc_searchview_description_search = 2131230733;
   public static final int abc_searchview_description_submit = 2131230734;
   public static final int abc_searchview_description_voice = 2131230735;
   public static final int abc_shareactionprovider_share_with = 2131230736;
   public static final int abc_shareactionprovider_share_with_application = 2131230737;
   public static final int abc_toolbar_collapse_description = 2131230738;
   /**
    * Fields initialized with a constant expression, like this one, are inlined at compile time
    * into every class that reads them, so a changed value only reaches those classes once they are
    * recompiled.
    */
   public static final int add = 2131230804;
   public static final int appbar_scrolling_view_behavior = 2131230830;
   public static final int auth_btn_cancel = 2131230831;
   /**
    * Declared without a value, this field is a blank final that must be assigned exactly once in
    * the static block below; it is therefore not a compile-time constant, cannot serve as a switch
    * case label, and its value is read from this class at run time.
    */
   public static final int auth_btn_login;
   public static final int auth_email = 2131230833;
   public static final int auth_error_fields;
   public static final int auth_error_invalid_email_or_password;
   public static final int auth_error_is_banned;
   public static final int auth_error_is_not_activated;
   public static final int auth_error_service_unavailable;
   public static final int auth_error_unknown;
   public static final int auth_error_unsupported_version = 2131230840;
   public static final int auth_forgot = 2131230841;
   public static final int auth_login = 2131230842;
   public static final int auth_login_process;
   public static final int auth_password = 2131230844;
   public static final int auth_registration = 2131230845;
   public static final int bottom_sheet_behavior = 2131230846;
   public static final int button = 2131230851;
   public static final int camera_request_failed;
   public static final int change;
   public static final int character_counter_pattern = 2131230857;
   public static final int choose_photo;
   public static final int choose_video;
   public static final int email_incorrect_format;
   public static final int empty;
   public static final int empty_field;
   public static final int from_camera;
   public static final int from_gallery;
   public static final int hint_email = 2131231002;
   public static final int hint_name = 2131231003;
   public static final int hint_phone = 2131231004;
   public static final int hint_problem_description = 2131231005;
   public static final int loading;
   public static final int offline;
   public static final int page_mobile = 2131231050;
   public static final int page_web = 2131231051;
   public static final int perm_denied;
   public static final int perm_storage_external_rationale;
   public static final int photos_sort = 2131231073;
   /**
    * The sd_ names carry the numeric suffixes 1, 2 and 5 for each of days, hours and minutes, and
    * their values run consecutively from 2131231111 to 2131231123 in name order.
    */
   public static final int sd_days_ago1 = 2131231111;
   public static final int sd_days_ago2 = 2131231112;
   public static final int sd_days_ago5 = 2131231113;
   public static final int sd_hours_ago1 = 2131231114;
   public static final int sd_hours_ago2 = 2131231115;
   public static final int sd_hours_ago5 = 2131231116;
   public static final int sd_just_now = 2131231117;
   public static final int sd_minutes_ago1 = 2131231118;
   public static final int sd_minutes_ago2 = 2131231119;
   public static final int sd_minutes_ago5 = 2131231120;
   public static final int sd_today = 2131231121;
   public static final int sd_tomorrow = 2131231122;
   public static final int sd_yesterday = 2131231123;
   /**
    * search_menu_title and status_bar_notification_info_overflow sit at 2131230759 and 2131230760,
    * below the auth_ and sd_ values around them in the listing.
    */
   public static final int search_menu_title = 2131230759;
   public static final int start_another_app_error;
   public static final int start_market_for_another_app_error;
   public static final int start_web_app_error;
   public static final int status_bar_notification_info_overflow = 2131230760;
   public static final int user_agent;

   static {
      // Each blank final above gets its one assignment here when the class is initialized;
      // removing a line leaves that field unassigned and fails compilation, and a second
      // assignment is also rejected.
      auth_btn_login = 2131230832;
      auth_error_fields = 2131230834;
      auth_error_invalid_email_or_password = 2131230835;
      auth_error_is_banned = 2131230836;
      auth_error_is_not_activated = 2131230837;
      auth_error_service_unavailable = 2131230838;
      auth_error_unknown = 2131230839;
      auth_login_process = 2131230843;
      camera_request_failed = 2131230852;
      change = 2131230856;
      choose_photo = 2131230858;
      choose_video = 2131230860;
      email_incorrect_format = 2131230938;
      empty = 2131230939;
      empty_field = 2131230940;
      from_camera = 2131230995;
      from_gallery = 2131230996;
      loading = 2131231006;
      offline = 2131231049;
      perm_denied = 2131231052;
      perm_storage_external_rationale = 2131231053;
      start_another_app_error = 2131231155;
      start_market_for_another_app_error = 2131231156;
      start_web_app_error = 2131231157;
      user_agent = 2131231250;
   }
}
