/*
 * Gives fixed int values to several hundred names, one public static final field per name, so
 * other code can refer to each value by name instead of by number. Every field but one is a
 * compile-time constant set in its own declaration. The one field declared without an initializer
 * gets its value from the static block at the end of the class. That block runs once, when the
 * class is initialized. Across the whole class, that late value included, the numbers rise in
 * declaration order but have gaps, so no field's value can be worked out from a neighbour by
 * arithmetic.
 */
package app.resources.drawable;

/**
 * The class is final and holds only static fields, so members are read as DrawableIds.name with no
 * instance. Each field with an initializer is a constant variable, so javac copies its number into
 * every class that reads it. If a number here changes, classes already compiled keep the old
 * number until they are rebuilt. Reading those constant fields from outside does not trigger
 * initialization of this class; only a read of the blank field assigned in the static block does.
 */
public final class DrawableIds {
    /**
     * Lowest value in the class. Every value fits in a signed int: the highest, 2131231323, is
     * 16,252,324 below Integer.MAX_VALUE (2147483647). So the literals need no long suffix, but
     * adding an offset larger than that to a value here would wrap to a negative int.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230746;

    /**
     * From the value above through 2131230758, each field is exactly one greater than the one
     * before it: 13 fields holding 2131230746 to 2131230758.
     */
    public static final int abc_action_bar_item_background_material = 2131230747;

    public static final int abc_btn_borderless_material = 2131230748;

    public static final int abc_btn_check_material = 2131230749;

    public static final int abc_btn_check_material_anim = 2131230750;

    /**
     * The names here differ only in a numeric suffix (_000, _015), but the values differ by one.
     * Code must pick the field by its full name, since the suffix has no arithmetic link to the
     * value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230751;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230752;

    public static final int abc_btn_colored_material = 2131230753;

    public static final int abc_btn_default_mtrl_shape = 2131230754;

    public static final int abc_btn_radio_material = 2131230755;

    public static final int abc_btn_radio_material_anim = 2131230756;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230757;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230758;

    /**
     * 2131230759 belongs to no field here. The previous field is 2131230758 and this one is
     * 2131230760, so adding one to the field above gives an unnamed value.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230760;

    /**
     * A run of 23 consecutive values starts at the field above and ends at 2131230782 further
     * down. These are 23 fields, each one greater than the one before.
     */
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230761;

    public static final int abc_cab_background_internal_bg = 2131230762;

    public static final int abc_cab_background_top_material = 2131230763;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230764;

    public static final int abc_control_background_material = 2131230765;

    public static final int abc_dialog_material_background = 2131230766;

    public static final int abc_edit_text_material = 2131230767;

    public static final int abc_ic_ab_back_material = 2131230768;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230769;

    public static final int abc_ic_clear_material = 2131230770;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230771;

    public static final int abc_ic_go_search_api_material = 2131230772;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230773;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230774;

    public static final int abc_ic_menu_overflow_material = 2131230775;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230776;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230777;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230778;

    public static final int abc_ic_search_api_material = 2131230779;

    public static final int abc_ic_voice_search_api_material = 2131230780;

    public static final int abc_item_background_holo_dark = 2131230781;

    public static final int abc_item_background_holo_light = 2131230782;

    /**
     * 2131230783 is skipped: the field above holds 2131230782 and this one holds 2131230784.
     */
    public static final int abc_list_divider_material = 2131230784;

    /**
     * From 2131230784 through 2131230826 there are 43 fields with no gap between them.
     */
    public static final int abc_list_divider_mtrl_alpha = 2131230785;

    public static final int abc_list_focused_holo = 2131230786;

    public static final int abc_list_longpressed_holo = 2131230787;

    public static final int abc_list_pressed_holo_dark = 2131230788;

    public static final int abc_list_pressed_holo_light = 2131230789;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230790;

    public static final int abc_list_selector_background_transition_holo_light = 2131230791;

    public static final int abc_list_selector_disabled_holo_dark = 2131230792;

    public static final int abc_list_selector_disabled_holo_light = 2131230793;

    public static final int abc_list_selector_holo_dark = 2131230794;

    public static final int abc_list_selector_holo_light = 2131230795;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230796;

    public static final int abc_popup_background_mtrl_mult = 2131230797;

    public static final int abc_ratingbar_indicator_material = 2131230798;

    public static final int abc_ratingbar_material = 2131230799;

    public static final int abc_ratingbar_small_material = 2131230800;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230801;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230802;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230803;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230804;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230805;

    public static final int abc_seekbar_thumb_material = 2131230806;

    public static final int abc_seekbar_tick_mark_material = 2131230807;

    public static final int abc_seekbar_track_material = 2131230808;

    public static final int abc_spinner_mtrl_am_alpha = 2131230809;

    public static final int abc_spinner_textfield_background_material = 2131230810;

    public static final int abc_star_black_48dp = 2131230811;

    public static final int abc_star_half_black_48dp = 2131230812;

    public static final int abc_switch_thumb_material = 2131230813;

    public static final int abc_switch_track_mtrl_alpha = 2131230814;

    public static final int abc_tab_indicator_material = 2131230815;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230816;

    public static final int abc_text_cursor_material = 2131230817;

    public static final int abc_text_select_handle_left_mtrl = 2131230818;

    public static final int abc_text_select_handle_middle_mtrl = 2131230819;

    public static final int abc_text_select_handle_right_mtrl = 2131230820;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230821;

    public static final int abc_textfield_default_mtrl_alpha = 2131230822;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230823;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230824;

    public static final int abc_textfield_search_material = 2131230825;

    /**
     * Last value of the run that began at 2131230784. The next field jumps by three, to
     * 2131230829.
     */
    public static final int abc_vector_test = 2131230826;

    /**
     * Two values, 2131230827 and 2131230828, are named by no field here. A new run of 46
     * consecutive values starts here and ends at 2131230874.
     */
    public static final int admob_close_button_black_circle_white_cross = 2131230829;

    public static final int admob_close_button_white_circle_black_cross = 2131230830;

    public static final int al_exo_controls_fastforward = 2131230831;

    public static final int al_exo_controls_fullscreen_enter = 2131230832;

    public static final int al_exo_controls_fullscreen_exit = 2131230833;

    public static final int al_exo_controls_next = 2131230834;

    public static final int al_exo_controls_pause = 2131230835;

    public static final int al_exo_controls_play = 2131230836;

    public static final int al_exo_controls_previous = 2131230837;

    public static final int al_exo_controls_repeat_all = 2131230838;

    public static final int al_exo_controls_repeat_off = 2131230839;

    public static final int al_exo_controls_repeat_one = 2131230840;

    public static final int al_exo_controls_rewind = 2131230841;

    public static final int al_exo_controls_shuffle_off = 2131230842;

    public static final int al_exo_controls_shuffle_on = 2131230843;

    public static final int al_exo_controls_vr = 2131230844;

    public static final int al_exo_notification_fastforward = 2131230845;

    public static final int al_exo_notification_next = 2131230846;

    public static final int al_exo_notification_pause = 2131230847;

    public static final int al_exo_notification_play = 2131230848;

    public static final int al_exo_notification_previous = 2131230849;

    public static final int al_exo_notification_rewind = 2131230850;

    public static final int al_exo_notification_small_icon = 2131230851;

    public static final int al_exo_notification_stop = 2131230852;

    /**
     * These names repeat the control names above with a different middle word, yet each holds its
     * own value. The fields above run 2131230831 to 2131230852; these run 2131230853 to
     * 2131230874. The fields are not interchangeable even where only that word differs.
     */
    public static final int al_exo_styled_controls_audiotrack = 2131230853;

    public static final int al_exo_styled_controls_check = 2131230854;

    public static final int al_exo_styled_controls_fastforward = 2131230855;

    public static final int al_exo_styled_controls_fullscreen_enter = 2131230856;

    public static final int al_exo_styled_controls_fullscreen_exit = 2131230857;

    public static final int al_exo_styled_controls_next = 2131230858;

    public static final int al_exo_styled_controls_overflow_hide = 2131230859;

    public static final int al_exo_styled_controls_overflow_show = 2131230860;

    public static final int al_exo_styled_controls_pause = 2131230861;

    public static final int al_exo_styled_controls_play = 2131230862;

    public static final int al_exo_styled_controls_previous = 2131230863;

    public static final int al_exo_styled_controls_repeat_all = 2131230864;

    public static final int al_exo_styled_controls_repeat_off = 2131230865;

    public static final int al_exo_styled_controls_repeat_one = 2131230866;

    public static final int al_exo_styled_controls_rewind = 2131230867;

    public static final int al_exo_styled_controls_settings = 2131230868;

    public static final int al_exo_styled_controls_shuffle_off = 2131230869;

    public static final int al_exo_styled_controls_shuffle_on = 2131230870;

    public static final int al_exo_styled_controls_speed = 2131230871;

    public static final int al_exo_styled_controls_subtitle_off = 2131230872;

    public static final int al_exo_styled_controls_subtitle_on = 2131230873;

    public static final int al_exo_styled_controls_vr = 2131230874;

    /**
     * 2131230875 is skipped. From here to 2131230967 the values run without a gap, 92 fields in
     * all. That makes this the second-longest consecutive run in the class.
     */
    public static final int applovin_consent_flow_gdpr_flow_switch_thumb = 2131230876;

    public static final int applovin_consent_flow_gdpr_flow_switch_track = 2131230877;

    public static final int applovin_consent_flow_gdpr_positive_button_background = 2131230878;

    public static final int applovin_consent_flow_gdpr_rounded_background = 2131230879;

    public static final int applovin_creative_debugger_report_ad_rounded_button = 2131230880;

    public static final int applovin_exo_edit_mode_logo = 2131230881;

    public static final int applovin_exo_ic_audiotrack = 2131230882;

    public static final int applovin_exo_ic_check = 2131230883;

    public static final int applovin_exo_ic_chevron_left = 2131230884;

    public static final int applovin_exo_ic_chevron_right = 2131230885;

    public static final int applovin_exo_ic_default_album_image = 2131230886;

    public static final int applovin_exo_ic_forward = 2131230887;

    public static final int applovin_exo_ic_fullscreen_enter = 2131230888;

    public static final int applovin_exo_ic_fullscreen_exit = 2131230889;

    public static final int applovin_exo_ic_pause_circle_filled = 2131230890;

    public static final int applovin_exo_ic_play_circle_filled = 2131230891;

    public static final int applovin_exo_ic_rewind = 2131230892;

    public static final int applovin_exo_ic_settings = 2131230893;

    public static final int applovin_exo_ic_skip_next = 2131230894;

    public static final int applovin_exo_ic_skip_previous = 2131230895;

    public static final int applovin_exo_ic_speed = 2131230896;

    public static final int applovin_exo_ic_subtitle_off = 2131230897;

    public static final int applovin_exo_ic_subtitle_on = 2131230898;

    public static final int applovin_exo_icon_circular_play = 2131230899;

    public static final int applovin_exo_icon_fastforward = 2131230900;

    public static final int applovin_exo_icon_fullscreen_enter = 2131230901;

    public static final int applovin_exo_icon_fullscreen_exit = 2131230902;

    public static final int applovin_exo_icon_next = 2131230903;

    public static final int applovin_exo_icon_pause = 2131230904;

    public static final int applovin_exo_icon_play = 2131230905;

    public static final int applovin_exo_icon_previous = 2131230906;

    public static final int applovin_exo_icon_repeat_all = 2131230907;

    public static final int applovin_exo_icon_repeat_off = 2131230908;

    public static final int applovin_exo_icon_repeat_one = 2131230909;

    public static final int applovin_exo_icon_rewind = 2131230910;

    public static final int applovin_exo_icon_shuffle_off = 2131230911;

    public static final int applovin_exo_icon_shuffle_on = 2131230912;

    public static final int applovin_exo_icon_stop = 2131230913;

    public static final int applovin_exo_icon_vr = 2131230914;

    public static final int applovin_exo_rounded_rectangle = 2131230915;

    public static final int applovin_ic_baseline_add_circle_outline = 2131230916;

    public static final int applovin_ic_check_mark = 2131230917;

    public static final int applovin_ic_check_mark_bordered = 2131230918;

    public static final int applovin_ic_check_mark_borderless = 2131230919;

    public static final int applovin_ic_disclosure_arrow = 2131230920;

    /**
     * Fields in this run of the class go up by one per field no matter which name follows which.
     * The position of a field is the only way to predict its value from its neighbour, and only
     * inside a run.
     */
    public static final int applovin_ic_mediation_adcolony = 2131230921;

    public static final int applovin_ic_mediation_admob = 2131230922;

    public static final int applovin_ic_mediation_amazon_marketplace = 2131230923;

    public static final int applovin_ic_mediation_applovin = 2131230924;

    public static final int applovin_ic_mediation_bidmachine = 2131230925;

    public static final int applovin_ic_mediation_chartboost = 2131230926;

    public static final int applovin_ic_mediation_criteo = 2131230927;

    public static final int applovin_ic_mediation_facebook = 2131230928;

    public static final int applovin_ic_mediation_fyber = 2131230929;

    public static final int applovin_ic_mediation_google_ad_manager = 2131230930;

    public static final int applovin_ic_mediation_hyprmx = 2131230931;

    public static final int applovin_ic_mediation_inmobi = 2131230932;

    public static final int applovin_ic_mediation_ironsource = 2131230933;

    public static final int applovin_ic_mediation_line = 2131230934;

    public static final int applovin_ic_mediation_maio = 2131230935;

    public static final int applovin_ic_mediation_mintegral = 2131230936;

    public static final int applovin_ic_mediation_mobilefuse = 2131230937;

    public static final int applovin_ic_mediation_mytarget = 2131230938;

    public static final int applovin_ic_mediation_nend = 2131230939;

    public static final int applovin_ic_mediation_ogury_presage = 2131230940;

    public static final int applovin_ic_mediation_pangle = 2131230941;

    public static final int applovin_ic_mediation_placeholder = 2131230942;

    public static final int applovin_ic_mediation_smaato = 2131230943;

    public static final int applovin_ic_mediation_tapjoy = 2131230944;

    public static final int applovin_ic_mediation_tiktok = 2131230945;

    public static final int applovin_ic_mediation_unity = 2131230946;

    public static final int applovin_ic_mediation_verizon = 2131230947;

    public static final int applovin_ic_mediation_verve = 2131230948;

    public static final int applovin_ic_mediation_vungle = 2131230949;

    public static final int applovin_ic_mediation_yandex = 2131230950;

    public static final int applovin_ic_mute_to_unmute = 2131230951;

    public static final int applovin_ic_pause_icon = 2131230952;

    public static final int applovin_ic_play_icon = 2131230953;

    public static final int applovin_ic_privacy_icon = 2131230954;

    public static final int applovin_ic_privacy_icon_layered_list = 2131230955;

    public static final int applovin_ic_replay_icon = 2131230956;

    public static final int applovin_ic_share = 2131230957;

    public static final int applovin_ic_unmute_to_mute = 2131230958;

    public static final int applovin_ic_warning = 2131230959;

    public static final int applovin_ic_warning_outline = 2131230960;

    public static final int applovin_ic_white_small = 2131230961;

    public static final int applovin_ic_x_mark = 2131230962;

    public static final int applovin_rounded_black_background = 2131230963;

    public static final int applovin_rounded_button = 2131230964;

    public static final int applovin_rounded_text_view_border = 2131230965;

    public static final int avd_hide_password = 2131230966;

    public static final int avd_show_password = 2131230967;

    /**
     * 2131230968 is skipped between the field above (2131230967) and this one. A run of nine
     * fields follows, ending at 2131230977.
     */
    public static final int bg_dialog = 2131230969;

    /**
     * The four btn_checkbox_ fields and the four btn_radio_ fields pair a static name with a
     * _to_..._animation name. Each of the eight still holds a separate number, 2131230970 through
     * 2131230977.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230970;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230971;

    public static final int btn_checkbox_unchecked_mtrl = 2131230972;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230973;

    public static final int btn_radio_off_mtrl = 2131230974;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230975;

    public static final int btn_radio_on_mtrl = 2131230976;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230977;

    /**
     * Six values, 2131230978 through 2131230983, are skipped: 2131230984 minus 2131230977 is 7.
     * This starts a run of 24 consecutive fields ending at 2131231007.
     */
    public static final int charge_layout_bg = 2131230984;

    public static final int com_facebook_auth_dialog_background = 2131230985;

    public static final int com_facebook_auth_dialog_cancel_background = 2131230986;

    public static final int com_facebook_auth_dialog_header_background = 2131230987;

    public static final int com_facebook_button_background = 2131230988;

    public static final int com_facebook_button_icon = 2131230989;

    public static final int com_facebook_button_like_background = 2131230990;

    public static final int com_facebook_button_like_icon_selected = 2131230991;

    public static final int com_facebook_button_send_background = 2131230992;

    public static final int com_facebook_button_send_icon_blue = 2131230993;

    public static final int com_facebook_button_send_icon_white = 2131230994;

    public static final int com_facebook_close = 2131230995;

    public static final int com_facebook_favicon_blue = 2131230996;

    public static final int com_facebook_profile_picture_blank_portrait = 2131230997;

    public static final int com_facebook_profile_picture_blank_square = 2131230998;

    public static final int com_facebook_send_button_icon = 2131230999;

    public static final int com_facebook_tooltip_black_background = 2131231000;

    public static final int com_facebook_tooltip_black_bottomnub = 2131231001;

    public static final int com_facebook_tooltip_black_topnub = 2131231002;

    public static final int com_facebook_tooltip_black_xout = 2131231003;

    public static final int com_facebook_tooltip_blue_background = 2131231004;

    public static final int com_facebook_tooltip_blue_bottomnub = 2131231005;

    public static final int com_facebook_tooltip_blue_topnub = 2131231006;

    public static final int com_facebook_tooltip_blue_xout = 2131231007;

    /**
     * 2131231008 is skipped before this field. Right after it, the next field jumps by three, so
     * 2131231010 and 2131231011 are named by no field either.
     */
    public static final int common_full_open_on_phone = 2131231009;

    /**
     * A run of 18 consecutive values, 2131231012 through 2131231029, starts here.
     */
    public static final int common_google_signin_btn_icon_dark = 2131231012;

    public static final int common_google_signin_btn_icon_dark_focused = 2131231013;

    public static final int common_google_signin_btn_icon_dark_normal = 2131231014;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231015;

    public static final int common_google_signin_btn_icon_disabled = 2131231016;

    public static final int common_google_signin_btn_icon_light = 2131231017;

    public static final int common_google_signin_btn_icon_light_focused = 2131231018;

    public static final int common_google_signin_btn_icon_light_normal = 2131231019;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131231020;

    public static final int common_google_signin_btn_text_dark = 2131231021;

    public static final int common_google_signin_btn_text_dark_focused = 2131231022;

    public static final int common_google_signin_btn_text_dark_normal = 2131231023;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131231024;

    public static final int common_google_signin_btn_text_disabled = 2131231025;

    public static final int common_google_signin_btn_text_light = 2131231026;

    public static final int common_google_signin_btn_text_light_focused = 2131231027;

    public static final int common_google_signin_btn_text_light_normal = 2131231028;

    public static final int common_google_signin_btn_text_light_normal_background = 2131231029;

    /**
     * Five values, 2131231030 through 2131231034, are skipped: 2131231035 minus 2131231029 is 6.
     * Nine consecutive fields follow, up to 2131231043.
     */
    public static final int design_bottom_navigation_item_background = 2131231035;

    public static final int design_fab_background = 2131231036;

    public static final int design_ic_visibility = 2131231037;

    public static final int design_ic_visibility_off = 2131231038;

    public static final int design_password_eye = 2131231039;

    public static final int design_snackbar_background = 2131231040;

    public static final int dialog_selector = 2131231041;

    public static final int dialog_selector_bottom = 2131231042;

    public static final int dialog_selector_top = 2131231043;

    /**
     * The value jumps by 13 from 2131231043 to 2131231056, leaving twelve values unnamed.
     */
    public static final int googleg_disabled_color_18 = 2131231056;

    /**
     * The next value in declaration order is 2131231083, assigned in the static block. That leaves
     * 2131231058 through 2131231082, 25 values, unnamed between the two.
     */
    public static final int googleg_standard_color_18 = 2131231057;

    /**
     * This is a blank final with no initializer, so Java requires the static block to assign it
     * exactly once. Without that assignment, or with a second one, the class does not compile. It
     * is not a constant variable, so it cannot be a switch case label or an annotation element
     * value. Readers fetch it from this class at run time, so a new number here reaches them
     * without recompiling them, unlike every other field here. Its value, 2131231083, falls
     * between the fields on either side and keeps the ascending order.
     */
    public static final int ic_launcher;

    /**
     * This value is 2131231084, one more than the static-block value of the field above. Inside
     * the class, the ascending order therefore holds across the late assignment too. Four
     * consecutive fields run up to 2131231087.
     */
    public static final int ic_mtrl_checked_circle = 2131231084;

    public static final int ic_mtrl_chip_checked_black = 2131231085;

    public static final int ic_mtrl_chip_checked_circle = 2131231086;

    public static final int ic_mtrl_chip_close_circle = 2131231087;

    /**
     * 39 values are skipped before this field: 2131231127 minus 2131231087 is 40. A run of seven
     * fields follows, ending at 2131231133.
     */
    public static final int material_ic_calendar_black_24dp = 2131231127;

    public static final int material_ic_clear_black_24dp = 2131231128;

    public static final int material_ic_edit_black_24dp = 2131231129;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231130;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231131;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231132;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231133;

    /**
     * 2131231134 is skipped. From here through 2131231166 there are 32 consecutive fields.
     */
    public static final int messenger_bubble_large_blue = 2131231135;

    public static final int messenger_bubble_large_white = 2131231136;

    public static final int messenger_bubble_small_blue = 2131231137;

    public static final int messenger_bubble_small_white = 2131231138;

    public static final int messenger_button_blue_bg_round = 2131231139;

    public static final int messenger_button_blue_bg_selector = 2131231140;

    public static final int messenger_button_send_round_shadow = 2131231141;

    public static final int messenger_button_white_bg_round = 2131231142;

    public static final int messenger_button_white_bg_selector = 2131231143;

    public static final int mtrl_dialog_background = 2131231144;

    public static final int mtrl_dropdown_arrow = 2131231145;

    public static final int mtrl_ic_arrow_drop_down = 2131231146;

    public static final int mtrl_ic_arrow_drop_up = 2131231147;

    public static final int mtrl_ic_cancel = 2131231148;

    public static final int mtrl_ic_error = 2131231149;

    public static final int mtrl_popupmenu_background = 2131231150;

    public static final int mtrl_popupmenu_background_dark = 2131231151;

    public static final int mtrl_tabs_default_indicator = 2131231152;

    /**
     * This field and unmute_to_mute near the end have mirrored names but unrelated values,
     * 2131231153 and 2131231323. Swapping one for the other picks a different entry, not a
     * reversed form of the same one.
     */
    public static final int mute_to_unmute = 2131231153;

    public static final int navigation_empty_icon = 2131231154;

    public static final int notification_action_background = 2131231155;

    public static final int notification_bg = 2131231156;

    public static final int notification_bg_low = 2131231157;

    public static final int notification_bg_low_normal = 2131231158;

    public static final int notification_bg_low_pressed = 2131231159;

    public static final int notification_bg_normal = 2131231160;

    public static final int notification_bg_normal_pressed = 2131231161;

    public static final int notification_icon_background = 2131231162;

    public static final int notification_template_icon_bg = 2131231163;

    public static final int notification_template_icon_low_bg = 2131231164;

    public static final int notification_tile_bg = 2131231165;

    public static final int notify_panel_notification_icon_bg = 2131231166;

    /**
     * Seven values, 2131231167 through 2131231173, are skipped before this field. The next field
     * is 17 higher, leaving 2131231175 through 2131231190 unnamed as well.
     */
    public static final int push0 = 2131231174;

    /**
     * This stands alone: neither its predecessor (2131231174) nor its successor (2131231193) is
     * adjacent to 2131231191.
     */
    public static final int test_custom_background = 2131231191;

    /**
     * 2131231192 is skipped. This field and the next hold 2131231193 and 2131231194.
     */
    public static final int tooltip_frame_dark = 2131231193;

    public static final int tooltip_frame_light = 2131231194;

    /**
     * 2131231195 is skipped. This starts the longest consecutive run in the class, 128 fields from
     * 2131231196 to 2131231323: 2131231323 minus 2131231196 plus 1 is 128.
     */
    public static final int tt_ad_backup_bg_top_right = 2131231196;

    public static final int tt_ad_backup_bk = 2131231197;

    public static final int tt_ad_backup_bk2 = 2131231198;

    public static final int tt_ad_closed_background_300_250 = 2131231199;

    public static final int tt_ad_closed_background_320_50 = 2131231200;

    public static final int tt_ad_closed_logo_red = 2131231201;

    public static final int tt_ad_cover_btn_begin_bg = 2131231202;

    public static final int tt_ad_cover_btn_draw_begin_bg = 2131231203;

    public static final int tt_ad_download_progress_bar_horizontal = 2131231204;

    public static final int tt_ad_logo = 2131231205;

    public static final int tt_ad_logo_background = 2131231206;

    public static final int tt_ad_logo_new = 2131231207;

    public static final int tt_ad_logo_reward_full = 2131231208;

    public static final int tt_ad_skip_btn_bg = 2131231209;

    public static final int tt_back_video = 2131231210;

    public static final int tt_backup_btn_1 = 2131231211;

    public static final int tt_backup_btn_2 = 2131231212;

    public static final int tt_browser_download_selector = 2131231213;

    public static final int tt_browser_progress_style = 2131231214;

    public static final int tt_circle_solid_mian = 2131231215;

    public static final int tt_close_move_detail = 2131231216;

    public static final int tt_close_move_details_normal = 2131231217;

    public static final int tt_close_move_details_pressed = 2131231218;

    public static final int tt_comment_tv = 2131231219;

    public static final int tt_custom_dialog_bg = 2131231220;

    public static final int tt_detail_video_btn_bg = 2131231221;

    public static final int tt_dislike_bottom_seletor = 2131231222;

    public static final int tt_dislike_cancle_bg_selector = 2131231223;

    public static final int tt_dislike_dialog_bg = 2131231224;

    public static final int tt_dislike_icon = 2131231225;

    public static final int tt_dislike_icon2 = 2131231226;

    public static final int tt_dislike_middle_seletor = 2131231227;

    public static final int tt_dislike_top_bg = 2131231228;

    public static final int tt_dislike_top_seletor = 2131231229;

    public static final int tt_download_corner_bg = 2131231230;

    public static final int tt_draw_back_bg = 2131231231;

    public static final int tt_enlarge_video = 2131231232;

    public static final int tt_forward_video = 2131231233;

    public static final int tt_install_bk = 2131231234;

    public static final int tt_install_btn_bk = 2131231235;

    public static final int tt_leftbackbutton_titlebar_photo_preview = 2131231236;

    public static final int tt_leftbackicon_selector = 2131231237;

    public static final int tt_leftbackicon_selector_for_dark = 2131231238;

    public static final int tt_lefterbackicon_titlebar = 2131231239;

    public static final int tt_lefterbackicon_titlebar_for_dark = 2131231240;

    public static final int tt_lefterbackicon_titlebar_press = 2131231241;

    public static final int tt_lefterbackicon_titlebar_press_for_dark = 2131231242;

    /**
     * Several names in this run share a stem, such as tt_mute, tt_splash_mute and tt_unmute. They
     * hold 2131231243, 2131231294 and 2131231312, so a shared stem says nothing about closeness of
     * value.
     */
    public static final int tt_mute = 2131231243;

    public static final int tt_mute_btn_bg = 2131231244;

    public static final int tt_new_pause_video = 2131231245;

    public static final int tt_new_pause_video_press = 2131231246;

    public static final int tt_new_play_video = 2131231247;

    public static final int tt_normalscreen_loading = 2131231248;

    public static final int tt_pangle_ad_banner_logo_bg = 2131231249;

    public static final int tt_pangle_ad_close_btn_bg = 2131231250;

    public static final int tt_pangle_ad_close_drawable = 2131231251;

    public static final int tt_pangle_ad_logo_bg = 2131231252;

    public static final int tt_pangle_ad_mute_btn_bg = 2131231253;

    public static final int tt_pangle_ad_ratingbar_style = 2131231254;

    public static final int tt_pangle_banner_btn_bg = 2131231255;

    public static final int tt_pangle_btn_bg = 2131231256;

    public static final int tt_pangle_close_icon = 2131231257;

    public static final int tt_pangle_logo_white = 2131231258;

    public static final int tt_pangle_star_empty_bg = 2131231259;

    public static final int tt_pangle_star_full_bg = 2131231260;

    public static final int tt_play_movebar_textpage = 2131231261;

    public static final int tt_playable_btn_bk = 2131231262;

    public static final int tt_playable_progress_style = 2131231263;

    public static final int tt_privacy_back_icon = 2131231264;

    public static final int tt_privacy_bg = 2131231265;

    public static final int tt_privacy_btn_bg = 2131231266;

    public static final int tt_privacy_webview_bg = 2131231267;

    public static final int tt_refreshing_video_textpage = 2131231268;

    public static final int tt_refreshing_video_textpage_normal = 2131231269;

    public static final int tt_refreshing_video_textpage_pressed = 2131231270;

    public static final int tt_reward_countdown_bg = 2131231271;

    public static final int tt_reward_dislike_icon = 2131231272;

    public static final int tt_reward_full_new_bar_bg = 2131231273;

    public static final int tt_reward_full_new_bar_btn_bg = 2131231274;

    public static final int tt_reward_full_video_backup_btn_bg = 2131231275;

    public static final int tt_reward_video_download_btn_bg = 2131231276;

    public static final int tt_seek_progress = 2131231277;

    public static final int tt_seek_thumb = 2131231278;

    public static final int tt_seek_thumb_fullscreen = 2131231279;

    /**
     * Names ending in _selector or _seletor sit next to their _normal and _press names here, but
     * each is a separate number. For example, the field here (2131231280) and the selector field
     * below it (2131231281) differ by one only because of their order.
     */
    public static final int tt_seek_thumb_fullscreen_press = 2131231280;

    public static final int tt_seek_thumb_fullscreen_selector = 2131231281;

    public static final int tt_seek_thumb_normal = 2131231282;

    public static final int tt_seek_thumb_press = 2131231283;

    public static final int tt_shadow_btn_back = 2131231284;

    public static final int tt_shadow_btn_back_withoutnight = 2131231285;

    public static final int tt_shadow_fullscreen_top = 2131231286;

    public static final int tt_shadow_lefterback_titlebar = 2131231287;

    public static final int tt_shadow_lefterback_titlebar_press = 2131231288;

    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 2131231289;

    public static final int tt_shadow_lefterback_titlebar_withoutnight = 2131231290;

    public static final int tt_shrink_fullscreen = 2131231291;

    public static final int tt_shrink_video = 2131231292;

    public static final int tt_skip_text_bg = 2131231293;

    public static final int tt_splash_mute = 2131231294;

    public static final int tt_splash_rock = 2131231295;

    public static final int tt_splash_slide_up_arrow = 2131231296;

    public static final int tt_splash_slide_up_bg = 2131231297;

    public static final int tt_splash_slide_up_circle = 2131231298;

    public static final int tt_splash_slide_up_finger = 2131231299;

    public static final int tt_splash_unmute = 2131231300;

    public static final int tt_star = 2131231301;

    public static final int tt_star_thick = 2131231302;

    public static final int tt_stop_movebar_textpage = 2131231303;

    public static final int tt_suggestion_logo = 2131231304;

    public static final int tt_titlebar_close = 2131231305;

    public static final int tt_titlebar_close_drawable = 2131231306;

    public static final int tt_titlebar_close_for_dark = 2131231307;

    public static final int tt_titlebar_close_press = 2131231308;

    public static final int tt_titlebar_close_press_for_dark = 2131231309;

    public static final int tt_titlebar_close_seletor = 2131231310;

    public static final int tt_titlebar_close_seletor_for_dark = 2131231311;

    public static final int tt_unmute = 2131231312;

    public static final int tt_user = 2131231313;

    public static final int tt_video_black_desc_gradient = 2131231314;

    public static final int tt_video_close = 2131231315;

    public static final int tt_video_close_drawable = 2131231316;

    public static final int tt_video_loading_progress_bar = 2131231317;

    public static final int tt_video_progress = 2131231318;

    public static final int tt_video_progress_drawable = 2131231319;

    public static final int tt_video_traffic_continue_play_bg = 2131231320;

    public static final int tt_white_lefterbackicon_titlebar = 2131231321;

    public static final int tt_white_lefterbackicon_titlebar_press = 2131231322;

    /**
     * Highest value in the class and the end of the 128-field run. A new field given the next free
     * number above this keeps the ascending order; reusing a skipped number from earlier gaps
     * would not.
     */
    public static final int unmute_to_mute = 2131231323;

    static {
        // This is the only assignment to the blank field above. It runs once, when the class is
        // first initialized, for example on the first read of that field from another class. Reads
        // of the other fields never trigger this block, since their values are already compiled
        // into the reading classes.
        ic_launcher = 2131231083;
    }
}
