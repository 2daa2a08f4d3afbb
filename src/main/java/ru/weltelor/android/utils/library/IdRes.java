/*
 * Declares id resource identifiers as public static final int fields. Fields with a literal
 * initializer are compile-time constants inlined into every class that uses them. The rest are
 * blank finals assigned in the static initializer; they are read from this class at run time and
 * cannot be used as switch case labels.
 */
package ru.weltelor.android.utils.library;

/**
 * Идентификаторы ресурсов id.
 */
public final class IdRes {

    /**
     * First of the blank finals. Each field without an initializer must be assigned exactly once
     * in the static block below; a missing or repeated assignment is a compile error.
     */
    public static final int grid;

    public static final int message;

    public static final int remove;

    /**
     * A changed literal value reaches other classes only after they are recompiled, since javac
     * copies constants into them.
     */
    public static final int action_bar_activity_content = 2131689472;

    public static final int action_bar_spinner = 2131689473;

    public static final int action_menu_divider = 2131689474;

    public static final int action_menu_presenter = 2131689475;

    public static final int auth_header_label;

    public static final int auth_progress;

    public static final int btn_auth_cancel;

    public static final int btn_auth_login;

    public static final int et_auth_email;

    public static final int et_auth_password;

    public static final int home = 2131689483;

    public static final int item_touch_helper_previous_elevation = 2131689484;

    public static final int normal_hint;

    public static final int progress_circular = 2131689486;

    public static final int progress_horizontal = 2131689487;

    public static final int split_action_bar = 2131689488;

    public static final int tv_auth_forgot;

    public static final int tv_auth_message;

    public static final int tv_auth_registration;

    public static final int up = 2131689492;

    public static final int view_offset_helper = 2131689493;

    public static final int listMode = 2131689494;

    public static final int normal = 2131689495;

    public static final int tabMode = 2131689496;

    public static final int disableHome = 2131689497;

    public static final int homeAsUp = 2131689498;

    public static final int none = 2131689499;

    public static final int showCustom = 2131689500;

    public static final int showHome = 2131689501;

    public static final int showTitle = 2131689502;

    public static final int useLogo = 2131689503;

    public static final int enterAlways = 2131689504;

    public static final int enterAlwaysCollapsed = 2131689505;

    public static final int exitUntilCollapsed = 2131689506;

    public static final int scroll = 2131689507;

    public static final int snap = 2131689508;

    public static final int add = 2131689509;

    public static final int multiply = 2131689510;

    public static final int screen = 2131689511;

    public static final int src_atop = 2131689512;

    public static final int src_in = 2131689513;

    public static final int src_over = 2131689514;

    public static final int wrap_content = 2131689515;

    public static final int auto = 2131689516;

    public static final int bottom = 2131689517;

    public static final int center = 2131689518;

    public static final int center_horizontal = 2131689519;

    public static final int center_vertical = 2131689520;

    public static final int end = 2131689521;

    public static final int fill_vertical = 2131689522;

    public static final int left = 2131689523;

    public static final int right = 2131689524;

    public static final int start = 2131689525;

    public static final int top = 2131689526;

    public static final int parallax = 2131689527;

    public static final int pin = 2131689528;

    public static final int clip_horizontal = 2131689529;

    public static final int clip_vertical = 2131689530;

    public static final int fill = 2131689531;

    public static final int fill_horizontal = 2131689532;

    public static final int all = 2131689533;

    public static final int empty = 2131689534;

    public static final int loading = 2131689536;

    public static final int mini = 2131689538;

    public static final int beginning = 2131689539;

    public static final int middle = 2131689540;

    public static final int always = 2131689543;

    public static final int collapseActionView = 2131689544;

    public static final int ifRoom = 2131689545;

    public static final int never = 2131689546;

    public static final int withText = 2131689547;

    public static final int fixed = 2131689553;

    public static final int scrollable = 2131689554;

    public static final int action_bar_title = 2131689555;

    public static final int action_bar_subtitle = 2131689556;

    public static final int action_mode_close_button = 2131689557;

    public static final int activity_chooser_view_content = 2131689558;

    public static final int expand_activities_button = 2131689559;

    public static final int image;

    public static final int default_activity_button = 2131689561;

    public static final int list_item = 2131689562;

    public static final int icon;

    public static final int title = 2131689564;

    public static final int buttonPanel = 2131689565;

    public static final int spacer = 2131689566;

    public static final int parentPanel = 2131689567;

    public static final int topPanel = 2131689568;

    public static final int title_template = 2131689569;

    public static final int alertTitle = 2131689570;

    public static final int contentPanel = 2131689571;

    public static final int scrollIndicatorUp = 2131689572;

    public static final int scrollView = 2131689573;

    public static final int textSpacerNoButtons = 2131689574;

    public static final int scrollIndicatorDown = 2131689575;

    public static final int customPanel = 2131689576;

    public static final int custom = 2131689577;

    public static final int expanded_menu = 2131689578;

    public static final int checkbox = 2131689579;

    public static final int shortcut = 2131689580;

    public static final int radio = 2131689581;

    public static final int submenuarrow = 2131689582;

    public static final int action_bar_root = 2131689583;

    public static final int action_mode_bar_stub = 2131689584;

    public static final int action_mode_bar = 2131689585;

    public static final int decor_content_parent = 2131689586;

    public static final int action_bar = 2131689588;

    public static final int action_bar_container = 2131689587;

    public static final int action_context_bar = 2131689589;

    public static final int edit_query = 2131689590;

    public static final int search_bar = 2131689591;

    public static final int search_badge = 2131689592;

    public static final int search_button = 2131689593;

    public static final int search_edit_frame = 2131689594;

    public static final int search_mag_icon = 2131689595;

    public static final int search_plate = 2131689596;

    public static final int search_src_text = 2131689597;

    public static final int search_close_btn = 2131689598;

    public static final int submit_area = 2131689599;

    public static final int search_go_btn = 2131689600;

    public static final int search_voice_btn = 2131689601;

    public static final int select_dialog_listview = 2131689602;

    public static final int root;

    public static final int overlay;

    public static final int RootView = 2131689645;

    public static final int gallery;

    public static final int media_actions = 2131689761;

    public static final int line1 = 2131689763;

    public static final int time = 2131689764;

    public static final int chronometer = 2131689765;

    public static final int text2 = 2131689766;

    public static final int progress;

    public static final int text;

    public static final int progress_wheel;

    public static final int container = 2131689718;

    public static final int end_padder = 2131689770;

    public static final int gallery_message;

    public static final int info = 2131689769;

    public static final int touch_outside = 2131689674;

    public static final int design_bottom_sheet = 2131689675;

    public static final int sliding_tabs_container = 2131689668;

    public static final int sliding_tabs = 2131689669;

    public static final int sliding_tabs_filler = 2131689670;

    public static final int design_menu_item_text = 2131689680;

    public static final int design_navigation_view = 2131689679;

    public static final int action0 = 2131689758;

    public static final int cancel_action = 2131689759;

    public static final int status_bar_latest_event_content = 2131689760;

    public static final int action_divider = 2131689762;

    public static final int line3 = 2131689767;

    public static final int pager = 2131689664;

    public static final int snackbar_text = 2131689676;

    public static final int snackbar_action = 2131689677;

    public static final int design_menu_item_action_area = 2131689682;

    public static final int design_menu_item_action_area_stub = 2131689681;

    public static final int navigation_header_container = 2131689678;

    public static final int text_input_password_toggle = 2131689683;

    public static final int button;

    public static final int field_name_input;

    public static final int field_name;

    public static final int field_email_input;

    public static final int field_email;

    public static final int field_phone_input;

    public static final int field_phone;

    public static final int field_description_input;

    public static final int field_description;

    static {
        // Runs once during class initialization, which reading a literal field does not trigger.
        // Assignments are in alphabetical order, not field order; that is harmless because none of
        // them reads another field.
        auth_header_label = 2131689476;
        auth_progress = 2131689477;
        btn_auth_cancel = 2131689478;
        btn_auth_login = 2131689479;
        button = 2131689685;
        et_auth_email = 2131689481;
        et_auth_password = 2131689482;
        field_description = 2131689693;
        field_description_input = 2131689692;
        field_email = 2131689689;
        field_email_input = 2131689688;
        field_name = 2131689687;
        field_name_input = 2131689686;
        field_phone = 2131689691;
        field_phone_input = 2131689690;
        gallery = 2131689694;
        gallery_message = 2131689695;
        grid = 2131689748;
        icon = 2131689563;
        image = 2131689560;
        message = 2131689671;
        normal_hint = 2131689485;
        overlay = 2131689719;
        progress = 2131689684;
        progress_wheel = 2131689720;
        remove = 2131689721;
        root = 2131689603;
        text = 2131689768;
        tv_auth_forgot = 2131689489;
        tv_auth_message = 2131689490;
        tv_auth_registration = 2131689491;
    }
}
