/*
 * Holds only int constants, one per string resource name, with no methods and no state that
 * changes. Inside the main run the ids rise in the same order as the names sort, with an
 * underscore sorting before any letter, so each run constant's id is one more than the run
 * constant before it. Nine constants break that pattern. Six sit among the others where their
 * names sort but hold ids above the run, and three are written at the end of the class. Lookups
 * only use the values, and the order in which the constants are written has no effect on them.
 */
package unnamed;

/**
 * Integer ids for the app's string resources, one constant per string name. Each value must equal
 * the id the resource build assigns that string in the packaged app; a value that drifts resolves
 * to another string or fails lookup at runtime. These are compile-time constants, so Java copies
 * them into every class that uses them, and changing a value here also needs those classes
 * rebuilt. All 325 values are distinct and lie in 2131230720..2131231044, so a new entry needs a
 * value outside that set.
 */
public final class StringResourceIds {
	/**
	 * Base of the run: every entry number in this class's comments is the id minus this value. For
	 * example, app_name at 2131230728 is entry 8, and toast_deleted_one_record at 2131230897 is
	 * entry 177.
	 */
	public static final int accessibility_swipe_refresh = 2131230720;
	/**
	 * The seven addon_ ids fill 2131230721..2131230727, entries 1–7. addon_wechat_share_host_title
	 * sorts ahead of addon_wechat_share_intro because h precedes i, so it takes 2131230725 and the
	 * intro takes 2131230726.
	 */
	public static final int addon_adm_intro = 2131230721;
	public static final int addon_adm_title = 2131230722;
	public static final int addon_qrcode_intro = 2131230723;
	public static final int addon_qrcode_title = 2131230724;
	public static final int addon_wechat_share_host_title = 2131230725;
	public static final int addon_wechat_share_intro = 2131230726;
	public static final int addon_wechat_share_title = 2131230727;
	public static final int app_name = 2131230728;
	/**
	 * The ten btn_text_ ids are 2131230729..2131230738, entries 9–18; btn_text_cancel comes first
	 * because c is the lowest letter after the shared prefix.
	 */
	public static final int btn_text_cancel = 2131230729;
	public static final int btn_text_go_reading = 2131230730;
	public static final int btn_text_go_set_default_browser = 2131230731;
	public static final int btn_text_install = 2131230732;
	public static final int btn_text_ok = 2131230733;
	public static final int btn_text_open = 2131230734;
	public static final int btn_text_ranking = 2131230735;
	public static final int btn_text_restore = 2131230736;
	public static final int btn_text_share = 2131230737;
	public static final int btn_text_update = 2131230738;
	/**
	 * check_box_clean_app_cache through check_box_clean_web_cache take 2131230739..2131230743,
	 * entries 19–23, in name order.
	 */
	public static final int check_box_clean_app_cache = 2131230739;
	public static final int check_box_clean_cookies = 2131230740;
	public static final int check_box_clean_history = 2131230741;
	public static final int check_box_clean_search_his = 2131230742;
	public static final int check_box_clean_web_cache = 2131230743;
	public static final int choose_app = 2131230744;
	public static final int choose_upload = 2131230745;
	public static final int common_name = 2131230746;
	/**
	 * Eleven context_menu_ ids run 2131230747..2131230757, entries 27–37. context_menu_share_image
	 * (2131230757) and the later share_image (2131231039) are separate resources, so swapping the
	 * two constants resolves a different string.
	 */
	public static final int context_menu_copy_link = 2131230747;
	public static final int context_menu_copy_text = 2131230748;
	public static final int context_menu_mark_ad = 2131230749;
	public static final int context_menu_offline_reading = 2131230750;
	public static final int context_menu_open_in_bg = 2131230751;
	public static final int context_menu_open_new = 2131230752;
	public static final int context_menu_remve_qa = 2131230753;
	public static final int context_menu_save_image = 2131230754;
	public static final int context_menu_select_text = 2131230755;
	public static final int context_menu_send_to_destop = 2131230756;
	public static final int context_menu_share_image = 2131230757;
	/**
	 * copied_to_clipboard (2131230758) is its own resource, apart from
	 * toast_copy_link_to_clipboard (2131230891) and toast_copy_to_clip_board (2131230892); each of
	 * the three names maps to a different id.
	 */
	public static final int copied_to_clipboard = 2131230758;
	public static final int custom_search_hint = 2131230759;
	public static final int default_title = 2131230760;
	/**
	 * The dlg_ group holds 29 ids, 2131230761..2131230789, entries 41–69, still one apart in name
	 * order. So dlg_backup_confirm (2131230762) precedes dlg_bakcup_title (2131230763), because c
	 * sorts before k.
	 */
	public static final int dlg_ad_block_stat = 2131230761;
	public static final int dlg_backup_confirm = 2131230762;
	public static final int dlg_bakcup_title = 2131230763;
	public static final int dlg_bm_dir_hit = 2131230764;
	public static final int dlg_bm_title_hit = 2131230765;
	public static final int dlg_bm_url_hit = 2131230766;
	public static final int dlg_bookmark_select_dir = 2131230767;
	public static final int dlg_browser_layout_auto = 2131230768;
	public static final int dlg_browser_layout_keep_fullscreen = 2131230769;
	public static final int dlg_browser_layout_keep_toolbar_only = 2131230770;
	public static final int dlg_browser_layout_lock_both = 2131230771;
	public static final int dlg_btn_copy_link = 2131230772;
	/**
	 * dlg_clean_download and dlg_clean_download_confirm are adjacent at 2131230773 and 2131230774.
	 * In every pair in this class where one name is the start of another, the shorter name holds
	 * the lower id, including web_str_clean_bookmark and its confirm at the end.
	 */
	public static final int dlg_clean_download = 2131230773;
	public static final int dlg_clean_download_confirm = 2131230774;
	public static final int dlg_clean_history = 2131230775;
	public static final int dlg_clean_history_confirm = 2131230776;
	public static final int dlg_clean_readlater = 2131230777;
	public static final int dlg_clean_readlater_confirm = 2131230778;
	public static final int dlg_download_filename = 2131230779;
	public static final int dlg_download_size = 2131230780;
	public static final int dlg_download_text = 2131230781;
	public static final int dlg_download_text_no_wifi = 2131230782;
	public static final int dlg_download_title = 2131230783;
	public static final int dlg_remove_dir_confirm = 2131230784;
	public static final int dlg_remove_dir_title = 2131230785;
	public static final int dlg_restore_confirm = 2131230786;
	public static final int dlg_restore_title = 2131230787;
	public static final int dlg_set_default_browser_info = 2131230788;
	public static final int dlg_set_default_browser_title = 2131230789;
	public static final int drag_area_message = 2131230790;
	public static final int expires_on = 2131230791;
	public static final int feed_back_title = 2131230792;
	public static final int find_box_hit = 2131230793;
	public static final int home_controller_title = 2131230794;
	public static final int http_auth_name = 2131230795;
	public static final int http_auth_pwd = 2131230796;
	public static final int issued_by = 2131230797;
	public static final int issued_on = 2131230798;
	public static final int issued_to = 2131230799;
	public static final int launcher_controller_title = 2131230800;
	/**
	 * Twelve menu_ ids, 2131230801..2131230812, entries 81–92. menu_offline_page (2131230809) is a
	 * separate resource from the offline-reading items of the context menu and the pop menu.
	 */
	public static final int menu_ad_block = 2131230801;
	public static final int menu_bookmarks = 2131230802;
	public static final int menu_downloads = 2131230803;
	public static final int menu_exit = 2131230804;
	public static final int menu_full_screen = 2131230805;
	public static final int menu_histories = 2131230806;
	public static final int menu_night_mode = 2131230807;
	public static final int menu_no_pic = 2131230808;
	public static final int menu_offline_page = 2131230809;
	public static final int menu_pc_mode = 2131230810;
	public static final int menu_settings = 2131230811;
	public static final int menu_share = 2131230812;
	/**
	 * Six message_ ids, 2131230813..2131230818. menu_ sorts before message_ because n precedes s
	 * in the third letter, so the menu block ends just below this one.
	 */
	public static final int message_found_backup_data = 2131230813;
	public static final int message_found_new_version = 2131230814;
	public static final int message_found_readlater_unread = 2131230815;
	public static final int message_please_review = 2131230816;
	public static final int message_support_qr_scan_addon = 2131230817;
	public static final int message_support_we_chat_addon = 2131230818;
	/**
	 * org_unit (2131230820) precedes origin_url (2131230821) because g sorts before i.
	 */
	public static final int org_name = 2131230819;
	public static final int org_unit = 2131230820;
	public static final int origin_url = 2131230821;
	public static final int page_info_dialog_title = 2131230822;
	public static final int page_info_title_label = 2131230823;
	public static final int page_info_url_copy_btn_text = 2131230824;
	public static final int page_info_url_label = 2131230825;
	public static final int page_info_view = 2131230826;
	/**
	 * The five pop_menu_ ids run 2131230827..2131230831. pop_menu_offline_reading (2131230830) and
	 * context_menu_offline_reading (2131230750) are different ids, 80 apart.
	 */
	public static final int pop_menu_add_bookmark = 2131230827;
	public static final int pop_menu_add_to_quick_access = 2131230828;
	public static final int pop_menu_find_in_page = 2131230829;
	public static final int pop_menu_offline_reading = 2131230830;
	public static final int pop_menu_share = 2131230831;
	public static final int pref_search_engine_default = 2131230832;
	public static final int recommand_title = 2131230833;
	public static final int save_traffic_strategy_image_on_wifi = 2131230834;
	public static final int save_traffic_strategy_no_image = 2131230835;
	public static final int save_traffic_strategy_normal = 2131230836;
	public static final int search_box_hit = 2131230837;
	public static final int search_name_ask = 2131230838;
	/**
	 * search_name_ask through search_name_google take 2131230838..2131230843, entries 118–123.
	 */
	public static final int search_name_baidu = 2131230839;
	public static final int search_name_bing = 2131230840;
	public static final int search_name_custom = 2131230841;
	public static final int search_name_duckduckgo = 2131230842;
	public static final int search_name_google = 2131230843;
	/**
	 * haoso, shenma and sogou sort between google and yahoo but hold 2131231036..2131231038,
	 * entries 316–318. Reading them as google plus one, two and three would land on yahoo, yandex
	 * and search_preffix instead.
	 */
	public static final int search_name_haoso = 2131231036;
	public static final int search_name_shenma = 2131231037;
	public static final int search_name_sogou = 2131231038;
	/**
	 * yahoo resumes the run at 2131230844, one above search_name_google; the three out-of-run
	 * names in between are not counted.
	 */
	public static final int search_name_yahoo = 2131230844;
	public static final int search_name_yandex = 2131230845;
	public static final int search_preffix = 2131230846;
	public static final int second_home_page = 2131230847;
	public static final int security_warning = 2131230848;
	/**
	 * share_image (2131231039, entry 319) sorts between security_warning (2131230848) and
	 * share_sign (2131230849), which stay one apart because it lies outside the run.
	 */
	public static final int share_image = 2131231039;
	public static final int share_sign = 2131230849;
	/**
	 * Eight ssl_ ids, 2131230850..2131230857, entries 130–137.
	 */
	public static final int ssl_certificate = 2131230850;
	public static final int ssl_certificate_is_valid = 2131230851;
	public static final int ssl_continue = 2131230852;
	public static final int ssl_expired = 2131230853;
	public static final int ssl_mismatch = 2131230854;
	public static final int ssl_not_yet_valid = 2131230855;
	public static final int ssl_untrusted = 2131230856;
	public static final int ssl_warnings_header = 2131230857;
	/**
	 * Three status_bar_ ids, 2131230858..2131230860, entries 138–140.
	 */
	public static final int status_bar_hide = 2131230858;
	public static final int status_bar_normal = 2131230859;
	public static final int status_bar_transparent = 2131230860;
	public static final int str_about = 2131230861;
	public static final int str_about_info = 2131230862;
	public static final int str_donate_info = 2131230863;
	public static final int support = 2131230864;
	public static final int tagline = 2131230865;
	/**
	 * Thirteen tips_ ids belong to the run, 2131230866..2131230878. With tips_block_search and
	 * tips_clean_cache_conflict_with_readlater outside it, the class has fifteen tips_ constants.
	 */
	public static final int tips_ad_block = 2131230866;
	public static final int tips_address_bar_can_search = 2131230867;
	public static final int tips_address_bar_can_search_app = 2131230868;
	public static final int tips_auto_proxy = 2131230869;
	/**
	 * tips_block_search (2131231040, entry 320) and the next constant (2131231041, entry 321) are
	 * the last out-of-run ids in name order; only the three labels at the end are higher.
	 */
	public static final int tips_block_search = 2131231040;
	public static final int tips_clean_cache_conflict_with_readlater = 2131231041;
	/**
	 * Resumes the run at 2131230870, one above tips_auto_proxy's 2131230869, although two
	 * out-of-run tips are written between them.
	 */
	public static final int tips_forward_or_backward_gesture = 2131230870;
	public static final int tips_long_press_to_delete = 2131230871;
	public static final int tips_offline_reading = 2131230872;
	public static final int tips_open_link_in_bg = 2131230873;
	public static final int tips_pull_to_exit_fullscreen = 2131230874;
	public static final int tips_push_to_enter_fullscreen = 2131230875;
	public static final int tips_super_cache = 2131230876;
	public static final int tips_swipe_to_delete = 2131230877;
	public static final int tips_swipe_to_delete_bookmark_item = 2131230878;
	/**
	 * The toast_ block holds 54 ids, 2131230879..2131230932, entries 159–212, and none of its
	 * names lies outside the run.
	 */
	public static final int toast_active_ad_block = 2131230879;
	public static final int toast_active_auto_proxy_mode = 2131230880;
	public static final int toast_active_proxy_mode = 2131230881;
	public static final int toast_add_bm_dir = 2131230882;
	public static final int toast_add_new_quick_access = 2131230883;
	public static final int toast_add_to_bm = 2131230884;
	public static final int toast_add_to_quick_access = 2131230885;
	public static final int toast_add_to_rl = 2131230886;
	public static final int toast_addon_disabled = 2131230887;
	public static final int toast_addon_enabled = 2131230888;
	public static final int toast_backup_user_data = 2131230889;
	public static final int toast_cancel_download_task = 2131230890;
	public static final int toast_copy_link_to_clipboard = 2131230891;
	public static final int toast_copy_to_clip_board = 2131230892;
	public static final int toast_data_clean = 2131230893;
	public static final int toast_deactive_ad_block = 2131230894;
	public static final int toast_deactive_auto_proxy_mode = 2131230895;
	public static final int toast_deactive_proxy_mode = 2131230896;
	/**
	 * ReadLaterManager.deleteRecord names this same string through R.string rather than through
	 * this class. Both give the same text only while this value equals the generated one.
	 */
	public static final int toast_deleted_one_record = 2131230897;
	public static final int toast_deleted_quick_access = 2131230898;
	public static final int toast_disable_back_forward_gesture = 2131230899;
	public static final int toast_disable_pull_to_refresh_gesture = 2131230900;
	public static final int toast_disable_supper_cache = 2131230901;
	public static final int toast_download_image_fail = 2131230902;
	public static final int toast_download_stared = 2131230903;
	public static final int toast_enable_back_forward_gesture = 2131230904;
	public static final int toast_enable_pull_to_refresh_gesture = 2131230905;
	public static final int toast_enter_normal_mode = 2131230906;
	public static final int toast_enter_private_mode = 2131230907;
	public static final int toast_image_had_saved_to_pictures = 2131230908;
	public static final int toast_input_key_or_url = 2131230909;
	public static final int toast_install_shortcut = 2131230910;
	public static final int toast_invalid_url = 2131230911;
	public static final int toast_is_latest_version = 2131230912;
	public static final int toast_load_data_error = 2131230913;
	public static final int toast_lost_keyword_variable = 2131230914;
	public static final int toast_not_support_add_to_rt = 2131230915;
	public static final int toast_open_in_bg = 2131230916;
	public static final int toast_pls_create_dir = 2131230917;
	public static final int toast_prepare_image = 2131230918;
	public static final int toast_reached_first_page = 2131230919;
	public static final int toast_reached_last_page = 2131230920;
	public static final int toast_repeat_to_exit = 2131230921;
	public static final int toast_restore_user_data = 2131230922;
	public static final int toast_screen_is_full_sensor_model = 2131230923;
	public static final int toast_screen_is_portrait_model = 2131230924;
	public static final int toast_send_shortcut_to_launcher = 2131230925;
	public static final int toast_switch_load_image_mode = 2131230926;
	public static final int toast_switch_no_image_mode = 2131230927;
	public static final int toast_this_option_not_support = 2131230928;
	public static final int toast_toolbar_is_locked = 2131230929;
	public static final int toast_toolbar_is_unlocked = 2131230930;
	public static final int toast_total_block_ads = 2131230931;
	public static final int toast_web_page_saved = 2131230932;
	/**
	 * Seven ua_ ids, 2131230933..2131230939; ua_custom (2131230934) precedes ua_custom_ua_hint
	 * (2131230935).
	 */
	public static final int ua_android = 2131230933;
	public static final int ua_custom = 2131230934;
	public static final int ua_custom_ua_hint = 2131230935;
	public static final int ua_desktop = 2131230936;
	public static final int ua_ipad = 2131230937;
	public static final int ua_iphone = 2131230938;
	public static final int ua_wap = 2131230939;
	public static final int validity_period = 2131230940;
	public static final int view_certificate = 2131230941;
	/**
	 * The web_str_ block holds 92 run ids, 2131230942..2131231033, entries 222–313, the largest
	 * group in the class. Three more web_str_ constants at the end of the class lie outside it.
	 */
	public static final int web_str_adb_hit_times = 2131230942;
	public static final int web_str_adb_host = 2131230943;
	public static final int web_str_adb_manage_user_rule = 2131230944;
	public static final int web_str_adb_stat_text = 2131230945;
	public static final int web_str_adjust_font_size = 2131230946;
	public static final int web_str_alpha_feature = 2131230947;
	public static final int web_str_backup_user_data = 2131230948;
	public static final int web_str_browser_addons = 2131230949;
	public static final int web_str_browser_info = 2131230950;
	public static final int web_str_btn_cancel = 2131230951;
	public static final int web_str_btn_delete = 2131230952;
	public static final int web_str_btn_edit = 2131230953;
	public static final int web_str_btn_install = 2131230954;
	public static final int web_str_btn_ok = 2131230955;
	public static final int web_str_btn_open = 2131230956;
	public static final int web_str_btn_remove_rule = 2131230957;
	public static final int web_str_btn_text_add = 2131230958;
	public static final int web_str_btn_uninstall = 2131230959;
	public static final int web_str_check_update = 2131230960;
	public static final int web_str_choose_ua = 2131230961;
	public static final int web_str_clean_data = 2131230962;
	public static final int web_str_clean_download = 2131230963;
	public static final int web_str_clean_history = 2131230964;
	public static final int web_str_clean_marking_rule = 2131230965;
	public static final int web_str_clean_marking_rule_confirm = 2131230966;
	public static final int web_str_clean_offline_page = 2131230967;
	public static final int web_str_disable_search_bar_hotwrod = 2131230968;
	public static final int web_str_disable_url_auto_complete = 2131230969;
	public static final int web_str_dlg_clean_marking_rule = 2131230970;
	public static final int web_str_download = 2131230971;
	public static final int web_str_exit_clean_web_cache = 2131230972;
	public static final int web_str_faq = 2131230973;
	public static final int web_str_feedback = 2131230974;
	public static final int web_str_found_new_ver = 2131230975;
	/**
	 * Five h5_cate ids, 2131230976..2131230980.
	 */
	public static final int web_str_h5_cate_coolsites = 2131230976;
	public static final int web_str_h5_cate_custom = 2131230977;
	public static final int web_str_h5_cate_games = 2131230978;
	public static final int web_str_h5_cate_recommand = 2131230979;
	public static final int web_str_h5_cate_tools = 2131230980;
	public static final int web_str_is_latest_ver = 2131230981;
	public static final int web_str_nav_available_addon = 2131230982;
	public static final int web_str_nav_installed_addon = 2131230983;
	public static final int web_str_new_bookmark = 2131230984;
	public static final int web_str_new_dir = 2131230985;
	public static final int web_str_priv_flow = 2131230986;
	/**
	 * Five readlater ids, 2131230987..2131230991. web_str_readlater_status_offline (2131230989)
	 * precedes its _failed form (2131230990), and wait_offline sorts last because w follows o.
	 */
	public static final int web_str_readlater_expired = 2131230987;
	public static final int web_str_readlater_note = 2131230988;
	public static final int web_str_readlater_status_offline = 2131230989;
	public static final int web_str_readlater_status_offline_failed = 2131230990;
	public static final int web_str_readlater_status_wait_offline = 2131230991;
	public static final int web_str_restore_user_data = 2131230992;
	public static final int web_str_save_traffic_strategy = 2131230993;
	public static final int web_str_set_as_default_browser = 2131230994;
	public static final int web_str_set_download_dir = 2131230995;
	public static final int web_str_set_home_page = 2131230996;
	/**
	 * The 23 web_str_setting_ ids run 2131230997..2131231019. web_str_set_home_page (2131230996)
	 * sits just below them because the underscore after set sorts before t.
	 */
	public static final int web_str_setting_about = 2131230997;
	public static final int web_str_setting_active_ad_block = 2131230998;
	public static final int web_str_setting_active_auto_proxy_mode = 2131230999;
	public static final int web_str_setting_active_proxy_mode = 2131231000;
	public static final int web_str_setting_ad_rules_management = 2131231001;
	public static final int web_str_setting_allow_open_link_in_new_win = 2131231002;
	public static final int web_str_setting_browser_layout_style = 2131231003;
	public static final int web_str_setting_close_ad_block_toast = 2131231004;
	public static final int web_str_setting_disable_back_forward_gesture = 2131231005;
	public static final int web_str_setting_disable_cookies = 2131231006;
	public static final int web_str_setting_disable_pull_to_refresh_gesture = 2131231007;
	public static final int web_str_setting_disable_url_auto_complete = 2131231008;
	public static final int web_str_setting_enter_fullscreen_mode = 2131231009;
	public static final int web_str_setting_enter_private_mode = 2131231010;
	public static final int web_str_setting_give_me_five = 2131231011;
	public static final int web_str_setting_group_ad_block = 2131231012;
	public static final int web_str_setting_keep_portrait = 2131231013;
	public static final int web_str_setting_keep_screen_on = 2131231014;
	public static final int web_str_setting_open_last_tab = 2131231015;
	public static final int web_str_setting_proxy_mode = 2131231016;
	public static final int web_str_setting_share_to_friend = 2131231017;
	public static final int web_str_setting_support_super_cache = 2131231018;
	public static final int web_str_setting_switch_search = 2131231019;
	/**
	 * web_str_status_bar_style (2131231020) precedes the five web_str_status_download ids
	 * (2131231021..2131231025) because b sorts before d. web_str_status_downloading comes after
	 * web_str_status_download_pending because an underscore sorts before i.
	 */
	public static final int web_str_status_bar_style = 2131231020;
	public static final int web_str_status_download_fail = 2131231021;
	public static final int web_str_status_download_finished = 2131231022;
	public static final int web_str_status_download_pause = 2131231023;
	public static final int web_str_status_download_pending = 2131231024;
	public static final int web_str_status_downloading = 2131231025;
	public static final int web_str_thanks = 2131231026;
	/**
	 * Seven web_str_title_ ids, 2131231027..2131231033; web_str_title_setting is the last web_str_
	 * id in the run.
	 */
	public static final int web_str_title_add_quick_access = 2131231027;
	public static final int web_str_title_adv_setting = 2131231028;
	public static final int web_str_title_bookmark = 2131231029;
	public static final int web_str_title_download = 2131231030;
	public static final int web_str_title_history = 2131231031;
	public static final int web_str_title_offline_reading = 2131231032;
	public static final int web_str_title_setting = 2131231033;
	/**
	 * webstorage_ names sort after every web_str_ name because s follows an underscore, so these
	 * two close the run; this one is 2131231034, entry 314.
	 */
	public static final int webstorage_outofspace_notification_text = 2131231034;
	/**
	 * This is 2131231035 (entry 315), the end of the main run. The run covers entries 0–315, 316
	 * ids with no gaps. The nine out-of-run ids follow it at entries 316–324.
	 */
	public static final int webstorage_outofspace_notification_title = 2131231035;
	/** Labels of the marking and bookmark pages, the three highest ids in the class. */
	public static final int web_str_marking_rule_empty = 2131231042;
	/**
	 * By name, web_str_clean_bookmark would sit before web_str_clean_data (2131230962), yet it is
	 * written here and holds 2131231043, entry 323; where it appears in the file has no effect on
	 * its value.
	 */
	public static final int web_str_clean_bookmark = 2131231043;
	/**
	 * 2131231044, entry 324, is the highest id in the class and the top of the range the class
	 * comment gives; it is one above web_str_clean_bookmark.
	 */
	public static final int web_str_clean_bookmark_confirm = 2131231044;
}
