/*
 * Declares integer identifiers for the app's resources, grouped into nested classes by kind:
 * layouts, strings, menus, drawables, XML files, styles, arrays, booleans, view ids, theme
 * attributes, colors, a font and a launcher mipmap. No logic runs here, and no field reads
 * another. A caller names a value by its qualified path, such as
 * AppResources.layout.activity_main, and gets back a plain int. Every nested class is final with a
 * private constructor, so it only groups static fields. The fields are public static int without
 * final, so they are not compile-time constants: reads happen at run time instead of being inlined
 * into callers, and the fields cannot be used as switch case labels.
 */
package com.norlefen.connect;

/**
 * Идентификаторы ресурсов приложения.
 */
public final class AppResources {

    /**
     * The private constructor means no instance of the outer class can be created, so it only
     * holds the nested classes below.
     */
    private AppResources() {}

    /**
     * Layout ids, read as AppResources.layout.name. Its 21 values are all distinct, so no two
     * layout names resolve to the same int.
     */
    public static final class layout {
        private layout() {}

        /**
         * These first seven activity_ entries rise by one per line, from 2131558428 to 2131558434,
         * in the same alphabetical order as their names.
         */
        public static int activity_advanced_settings = 2131558428;
        public static int activity_autostart_settings = 2131558429;
        public static int activity_main = 2131558430;
        public static int activity_main_pin_blank = 2131558431;
        public static int activity_main_settings = 2131558432;
        public static int activity_onboarding = 2131558433;
        public static int activity_routes = 2131558434;
        /**
         * Declaration order in this class does not follow numeric order: item_update_source_button
         * (2131558463) comes before entries with lower values such as dialog_log_password
         * (2131558451). Code should not assume the values are sorted or contiguous.
         */
        public static int item_update_source_button = 2131558463;
        /**
         * The widget layouts are listed compact, medium, large, but large's value 2131558522 falls
         * between compact's 2131558521 and medium's 2131558523, so a size order cannot be taken
         * from the numbers.
         */
        public static int portal_widget_compact = 2131558521;
        public static int portal_widget_medium = 2131558523;
        public static int portal_widget_large = 2131558522;
        public static int item_app = 2131558461;
        public static int item_onboarding_page = 2131558462;
        /**
         * The eight dialog_ layouts form one consecutive run, 2131558451 through 2131558458, in
         * alphabetical order.
         */
        public static int dialog_log_password = 2131558451;
        public static int dialog_log_password_change = 2131558452;
        public static int dialog_pin_setup = 2131558453;
        public static int dialog_pin_verify = 2131558454;
        public static int dialog_support = 2131558455;
        public static int dialog_update = 2131558456;
        public static int dialog_update_done = 2131558457;
        public static int dialog_update_progress = 2131558458;
    }

    /**
     * String ids. Many names share prefixes (help_, pref_, routes_, update_, support_), and inside
     * each prefix group the values usually rise by one per entry in alphabetical order.
     */
    public static final class string {
        private string() {}

        /**
         * AdvSettings_ through ServerEU is a consecutive run of 14 values, 2131886080 to
         * 2131886093, one per line.
         */
        public static int AdvSettings_API_description = 2131886080;
        public static int AdvSettings_Debug = 2131886081;
        public static int AdvSettings_HideTraffic = 2131886082;
        public static int AdvSettings_cmd_preview_override = 2131886083;
        public static int AdvSettings_dns = 2131886084;
        public static int AdvSettings_localnetwork = 2131886085;
        public static int ClearLogs = 2131886086;
        public static int CopyLogs = 2131886087;
        public static int DNS_for_VPN = 2131886088;
        public static int Logs_description = 2131886089;
        public static int SaveLogs = 2131886090;
        /**
         * The suffixes AM, AS and EU used here come back in region_am, region_as and region_eu and
         * in the view ids rbAM, rbAS, rbEU and tvPingAM, tvPingAS, tvPingEU. Only the names link
         * these entries; the class itself ties them together in no way.
         */
        public static int ServerAM = 2131886091;
        public static int ServerAS = 2131886092;
        public static int ServerEU = 2131886093;
        public static int about_section = 2131886121;
        public static int advanced_settings_title = 2131886122;
        public static int app_name = 2131886124;
        public static int app_selection_saved = 2131886125;
        public static int app_selector_btn = 2131886126;
        public static int app_selector_desc = 2131886127;
        public static int btn_check_update = 2131886135;
        public static int btn_connecting = 2131886136;
        public static int btn_reset_defaults = 2131886137;
        public static int btn_save = 2131886138;
        public static int btn_settings_advanced = 2131886139;
        public static int btn_start = 2131886140;
        public static int btn_stop = 2131886141;
        public static int btn_stopping = 2131886142;
        public static int btn_test_latency = 2131886143;
        public static int btn_whitelist_preset = 2131886144;
        public static int cmd_preview_hidden = 2131886156;
        public static int connection_time = 2131886157;
        public static int current_server = 2131886158;
        public static int current_server_unknown = 2131886159;
        public static int dialog_clear_bootstrap_msg = 2131886160;
        public static int dialog_clear_bootstrap_title = 2131886161;
        /**
         * The three dns_preset_ strings match, by suffix, the buttons btnDnsAdguard,
         * btnDnsCloudflare and btnDnsGoogle in the id class.
         */
        public static int dns_field_label = 2131886162;
        public static int dns_hint = 2131886163;
        public static int dns_preset_adguard = 2131886164;
        public static int dns_preset_cloudflare = 2131886165;
        public static int dns_preset_google = 2131886166;
        public static int err_invalid_format = 2131886167;
        public static int err_required = 2131886168;
        public static int error_open_link = 2131886171;
        public static int github_link_text = 2131886175;
        /**
         * The help_ run has 18 entries valued 2131886176 through 2131886193. Every help_ name
         * except help_mode_title has a pref_ entry with the same suffix, such as help_ipv6 and
         * pref_ipv6, or help_upstream_proxy_auto and pref_upstream_proxy_auto.
         */
        public static int help_api_address = 2131886176;
        public static int help_api_geoblock_proxy = 2131886177;
        public static int help_bind_address = 2131886178;
        public static int help_bootstrap_dns = 2131886179;
        public static int help_bypass_vpn_sensitive = 2131886180;
        public static int help_cmd_args = 2131886181;
        public static int help_exclude_lan = 2131886182;
        public static int help_fake_sni = 2131886183;
        public static int help_ipv6 = 2131886184;
        public static int help_manual_mode = 2131886185;
        public static int help_mode_title = 2131886186;
        public static int help_proxy_only = 2131886187;
        public static int help_socks_mode = 2131886188;
        public static int help_test_url = 2131886189;
        public static int help_tun_dns_strategy = 2131886190;
        public static int help_upstream_proxy = 2131886191;
        public static int help_upstream_proxy_auto = 2131886192;
        public static int help_verbosity = 2131886193;
        /**
         * The log_export_password_ strings take ten consecutive values, 2131886198 to 2131886207.
         * Their names follow the two password layouts, dialog_log_password and
         * dialog_log_password_change.
         */
        public static int log_dev_unlocked = 2131886197;
        public static int log_export_password_change_title = 2131886198;
        public static int log_export_password_changed = 2131886199;
        public static int log_export_password_empty = 2131886200;
        public static int log_export_password_hint = 2131886201;
        public static int log_export_password_mismatch = 2131886202;
        public static int log_export_password_new = 2131886203;
        public static int log_export_password_repeat = 2131886204;
        public static int log_export_password_title = 2131886205;
        public static int log_export_password_too_short = 2131886206;
        public static int log_export_password_wrong = 2131886207;
        public static int logs_title = 2131886208;
        /**
         * Two main_startup_hint_ strings share the id tvStartupHint, one for connecting and one
         * for automatic upstream selection.
         */
        public static int main_startup_hint_connecting = 2131886225;
        public static int main_startup_hint_upstream_auto = 2131886226;
        /**
         * The three mode_ choice strings line up by name with the radio ids rbModeBlacklist,
         * rbModeWhitelist and rbModeWhitelistDisallowed under rgAppMode. mode_title is the group's
         * heading.
         */
        public static int mode_blacklist = 2131886249;
        public static int mode_title = 2131886250;
        public static int mode_whitelist = 2131886251;
        public static int mode_whitelist_disallowed = 2131886252;
        /**
         * The four notification_mode_ names cover every pairing of two choices, VPN or no VPN and
         * HTTP or SOCKS: proxy_http_no_vpn, proxy_socks_no_vpn, vpn_http and vpn_socks.
         */
        public static int notification_action_stop = 2131886315;
        public static int notification_channel = 2131886316;
        public static int notification_mode_proxy_http_no_vpn = 2131886317;
        public static int notification_mode_proxy_socks_no_vpn = 2131886318;
        public static int notification_mode_vpn_http = 2131886319;
        public static int notification_mode_vpn_socks = 2131886320;
        public static int notification_session = 2131886321;
        public static int notification_title = 2131886322;
        public static int notification_title_connecting = 2131886323;
        public static int notification_traffic = 2131886324;
        public static int onboarding_btn_next = 2131886325;
        public static int onboarding_btn_start = 2131886326;
        public static int onboarding_features_desc = 2131886327;
        public static int onboarding_features_title = 2131886328;
        public static int onboarding_start_desc = 2131886329;
        public static int onboarding_start_title = 2131886330;
        public static int onboarding_welcome_desc = 2131886331;
        public static int onboarding_welcome_title = 2131886332;
        /**
         * The pin_ strings are named after the two pin layouts, dialog_pin_setup and
         * dialog_pin_verify, whose inputs appear as editPin, editPin1 and editPin2 in the id
         * class.
         */
        public static int pin_confirm_title = 2131886338;
        public static int pin_dialog_title = 2131886339;
        public static int pin_error_wrong = 2131886340;
        public static int pin_setup_title = 2131886341;
        /**
         * ping_ms sits next to ping_failed and ping_measuring. The three name the states of one
         * latency readout: failed, in progress and a millisecond value.
         */
        public static int ping_failed = 2131886342;
        public static int ping_measuring = 2131886343;
        public static int ping_ms = 2131886344;
        /**
         * The pref_ run is one consecutive block of 41 entries, 2131886345 through 2131886385.
         * Entries ending in _hint or _summary follow the base name they go with, such as pref_ipv6
         * then pref_ipv6_summary.
         */
        public static int pref_api_address = 2131886345;
        public static int pref_api_address_hint = 2131886346;
        public static int pref_api_geoblock_proxy = 2131886347;
        public static int pref_api_geoblock_proxy_hint = 2131886348;
        public static int pref_api_geoblock_proxy_summary = 2131886349;
        public static int pref_auto_reconnect = 2131886350;
        public static int pref_auto_reconnect_summary = 2131886351;
        public static int pref_auto_start_boot = 2131886352;
        public static int pref_auto_start_boot_summary = 2131886353;
        public static int pref_auto_wifi = 2131886354;
        public static int pref_auto_wifi_ssid = 2131886355;
        public static int pref_auto_wifi_ssid_hint = 2131886356;
        public static int pref_auto_wifi_summary = 2131886357;
        public static int pref_autostart_menu = 2131886358;
        public static int pref_bind_address = 2131886359;
        public static int pref_bind_address_hint = 2131886360;
        public static int pref_bootstrap_dns = 2131886361;
        public static int pref_bootstrap_dns_hint = 2131886362;
        public static int pref_bypass_vpn_sensitive = 2131886363;
        public static int pref_bypass_vpn_sensitive_summary = 2131886364;
        public static int pref_cmd_args = 2131886365;
        public static int pref_exclude_lan = 2131886366;
        public static int pref_exclude_lan_summary = 2131886367;
        public static int pref_fake_sni = 2131886368;
        public static int pref_fake_sni_hint = 2131886369;
        public static int pref_ipv6 = 2131886370;
        public static int pref_ipv6_summary = 2131886371;
        public static int pref_kill_switch = 2131886372;
        public static int pref_kill_switch_summary = 2131886373;
        public static int pref_manual_mode = 2131886374;
        public static int pref_pin_protection = 2131886375;
        public static int pref_pin_protection_summary = 2131886376;
        public static int pref_proxy_only = 2131886377;
        public static int pref_socks_mode = 2131886378;
        public static int pref_test_url = 2131886379;
        public static int pref_test_url_hint = 2131886380;
        public static int pref_tun_dns_strategy = 2131886381;
        public static int pref_upstream_proxy = 2131886382;
        public static int pref_upstream_proxy_auto = 2131886383;
        public static int pref_upstream_proxy_hint = 2131886384;
        public static int pref_verbosity = 2131886385;
        /**
         * preview_upstream_auto_proxy sits outside the pref_ block but goes with
         * pref_upstream_proxy_auto and main_startup_hint_upstream_auto through the shared
         * upstream-auto wording.
         */
        public static int preview_upstream_auto_proxy = 2131886386;
        /**
         * region_auto has no matching Server entry above, unlike region_am, region_as and
         * region_eu. Its partner in the id class is rbAuto.
         */
        public static int region_am = 2131886387;
        public static int region_as = 2131886388;
        public static int region_auto = 2131886389;
        public static int region_auto_hint = 2131886390;
        public static int region_eu = 2131886391;
        public static int region_title = 2131886392;
        /**
         * The routes_ strings take 24 consecutive values, 2131886393 to 2131886416.
         * routes_mode_bypass and routes_mode_include pair with routes_cidr_hint_bypass and
         * routes_cidr_hint_include.
         */
        public static int routes_cidr_hint_bypass = 2131886393;
        public static int routes_cidr_hint_include = 2131886394;
        public static int routes_file_empty = 2131886395;
        public static int routes_file_error = 2131886396;
        public static int routes_file_loaded = 2131886397;
        public static int routes_file_no_cidr = 2131886398;
        public static int routes_help = 2131886399;
        public static int routes_invalid_msg = 2131886400;
        public static int routes_invalid_title = 2131886401;
        public static int routes_load_file = 2131886402;
        public static int routes_load_preset = 2131886403;
        public static int routes_mode_bypass = 2131886404;
        public static int routes_mode_include = 2131886405;
        public static int routes_mode_label = 2131886406;
        public static int routes_open_btn = 2131886407;
        public static int routes_open_hint = 2131886408;
        public static int routes_preset_confirm = 2131886409;
        public static int routes_preset_loaded = 2131886410;
        public static int routes_reset = 2131886411;
        public static int routes_reset_confirm = 2131886412;
        public static int routes_reset_done = 2131886413;
        public static int routes_saved = 2131886414;
        public static int routes_section = 2131886415;
        public static int routes_title = 2131886416;
        public static int save_log_empty = 2131886417;
        public static int save_log_success = 2131886418;
        public static int settings_behavior = 2131886423;
        public static int settings_section_security = 2131886424;
        public static int settings_title = 2131886425;
        /**
         * The status_ strings name connection states. btn_connecting and btn_stopping above cover
         * the same transitional states for the toggle button label.
         */
        public static int status_auto_probing = 2131886428;
        public static int status_auto_probing_region = 2131886429;
        public static int status_connected = 2131886431;
        public static int status_connecting = 2131886432;
        public static int status_disconnected = 2131886433;
        public static int status_stopping = 2131886434;
        /**
         * The five support_option_ strings match, by suffix, the five btnSupport buttons in the id
         * class (Dalink, Cloudtips, Choco, Spasibomir, Tribute). support_later matches
         * btnSupportLater.
         */
        public static int support_already_supported = 2131886435;
        public static int support_already_thanks = 2131886436;
        public static int support_dialog_thanks = 2131886437;
        public static int support_dialog_title = 2131886438;
        public static int support_later = 2131886439;
        public static int support_option_choco = 2131886440;
        public static int support_option_cloudtips = 2131886441;
        public static int support_option_dalink = 2131886442;
        public static int support_option_spasibomir = 2131886443;
        public static int support_option_tribute = 2131886444;
        public static int support_project_text = 2131886445;
        public static int telegram_link_text = 2131886446;
        public static int telegram_link_text_mix = 2131886447;
        /**
         * Of the six theme_ names, all except theme_default share a suffix with a
         * Theme_PortalConnect_ style: Amoled, Glass, Hacker, Pink and White.
         */
        public static int theme_amoled = 2131886448;
        public static int theme_default = 2131886449;
        public static int theme_glass = 2131886450;
        public static int theme_hacker = 2131886451;
        public static int theme_pink = 2131886452;
        public static int theme_section = 2131886453;
        public static int theme_select = 2131886454;
        public static int theme_white = 2131886455;
        public static int tile_label = 2131886456;
        public static int traffic_in = 2131886457;
        public static int traffic_out = 2131886458;
        /**
         * The update_ strings take 32 consecutive values, 2131886459 to 2131886490. The
         * update_source_ group holds the per-source labels used alongside
         * item_update_source_button and llUpdateSources.
         */
        public static int update_available = 2131886459;
        public static int update_available_title = 2131886460;
        public static int update_available_version = 2131886461;
        public static int update_cancel = 2131886462;
        public static int update_checking = 2131886463;
        public static int update_download_done_title = 2131886464;
        public static int update_download_error = 2131886465;
        public static int update_download_manual = 2131886466;
        public static int update_download_title = 2131886467;
        public static int update_downloading = 2131886468;
        public static int update_downloading_source = 2131886469;
        public static int update_error = 2131886470;
        public static int update_install = 2131886471;
        public static int update_install_best = 2131886472;
        public static int update_install_failed = 2131886473;
        public static int update_install_permission = 2131886474;
        public static int update_install_permission_btn = 2131886475;
        public static int update_install_ready = 2131886476;
        public static int update_later = 2131886477;
        public static int update_latest = 2131886478;
        public static int update_open_browser = 2131886479;
        public static int update_open_downloads = 2131886480;
        public static int update_ready_notify = 2131886481;
        public static int update_saved_downloads = 2131886482;
        public static int update_source_current = 2131886483;
        public static int update_source_n = 2131886484;
        public static int update_source_not_newer = 2131886485;
        public static int update_source_older = 2131886486;
        public static int update_source_outdated = 2131886487;
        public static int update_source_same = 2131886488;
        public static int update_sources_label = 2131886489;
        public static int update_trying_next = 2131886490;
        /**
         * vpn_bypass_apps_count and vpn_bypass_apps_edit match by name the ids tvVpnBypassCount
         * and btnEditVpnBypassApps.
         */
        public static int vpn_bypass_apps_count = 2131886491;
        public static int vpn_bypass_apps_edit = 2131886492;
        public static int vpn_bypass_apps_saved = 2131886493;
        public static int vpn_bypass_apps_title = 2131886494;
        public static int vpn_error_notification_title = 2131886495;
        public static int whitelist_preset_guide = 2131886496;
        public static int whitelist_preset_guide_title = 2131886497;
        public static int whitelist_preset_hint = 2131886498;
        public static int whitelist_preset_toast = 2131886499;
        /**
         * The widget_ label and description strings come in compact, medium and large variants,
         * matching the three portal_widget_ layouts. widget_status_connected and
         * widget_status_disconnected go with the widgetStatus view id.
         */
        public static int widget_compact_label = 2131886500;
        public static int widget_large_desc = 2131886501;
        public static int widget_large_label = 2131886502;
        public static int widget_medium_desc = 2131886503;
        public static int widget_medium_label = 2131886504;
        public static int widget_status_connected = 2131886505;
        public static int widget_status_disconnected = 2131886506;
    }

    /**
     * Menu ids. The three values run consecutively from 2131689472 to 2131689474, in alphabetical
     * order of name.
     */
    public static final class menu {
        private menu() {}

        public static int advanced_settings_menu = 2131689472;
        public static int menu_app_selection = 2131689473;
        public static int menu_main = 2131689474;
    }

    /**
     * Drawable ids. Glass button backgrounds come in plain, focused and selector variants, both
     * for the normal button and for the stop button.
     */
    public static final class drawable {
        private drawable() {}

        public static int bg_btn_glass = 2131230841;
        public static int bg_btn_glass_focused = 2131230842;
        public static int bg_btn_glass_selector = 2131230843;
        public static int bg_btn_glass_stop = 2131230844;
        public static int bg_btn_glass_stop_focused = 2131230845;
        public static int bg_btn_glass_stop_selector = 2131230846;
        public static int bg_btn_power_ring = 2131230847;
        public static int bg_glass_bottom = 2131230848;
        public static int bg_glass_panel = 2131230849;
        public static int bg_log_overlay = 2131230850;
        public static int bg_region_card = 2131230851;
        public static int bg_region_card_selected = 2131230852;
        public static int bg_region_selector = 2131230853;
        public static int bg_region_selector_tv = 2131230854;
        public static int bg_support_dialog = 2131230855;
        public static int bg_support_glow = 2131230856;
        public static int bg_support_option = 2131230857;
        public static int bg_support_thanks = 2131230858;
        /**
         * The three flag icons correspond to the three regions, with asia, eu and us as the
         * suffixes instead of the AS, EU and AM used elsewhere.
         */
        public static int ic_flag_asia = 2131230884;
        public static int ic_flag_eu = 2131230885;
        public static int ic_flag_us = 2131230886;
        public static int ic_github = 2131230887;
        public static int ic_launcher_background = 2131230889;
        public static int ic_launcher_foreground = 2131230890;
        public static int ic_notification_vpn = 2131230898;
        public static int ic_settings_gear = 2131230900;
        public static int ic_support_circle = 2131230901;
        public static int ic_support_heart = 2131230902;
        public static int ic_telegram = 2131230903;
        public static int ic_update_download = 2131230904;
        /**
         * The last five drawables are added out of numeric order: bg_toolbar_scrim (2131230859) is
         * lower than ic_update_download (2131230904) above it, and tv_banner (2131230981) is the
         * highest value in this class.
         */
        public static int bg_toolbar_scrim = 2131230859;
        public static int btn_round_stop = 2131230869;
        public static int btn_round_start = 2131230868;
        public static int item_background = 2131230905;
        public static int tv_banner = 2131230981;
    }

    /**
     * XML resource ids. All seven values are distinct, but declaration order differs from numeric
     * order: file_paths (2132082688) is the lowest, and the large widget info (2132082693) sits
     * below the medium one (2132082694).
     */
    public static final class xml {
        private xml() {}

        public static int portal_backup_rules = 2132082690;
        public static int portal_data_extraction_rules = 2132082691;
        public static int file_paths = 2132082688;
        public static int network_security_config = 2132082689;
        public static int portal_widget_compact_info = 2132082692;
        public static int portal_widget_medium_info = 2132082694;
        public static int portal_widget_large_info = 2132082693;
    }

    /**
     * Style ids. ThemeOverlay_Toolbar is listed first, but its value 2131952362 is higher than any
     * Theme_ entry. The Widget_Portal_ styles run consecutively from 2131952739 to 2131952748.
     */
    public static final class style {
        private style() {}

        public static int ThemeOverlay_Toolbar = 2131952362;
        /**
         * Theme_OperaProxy stands beside the Theme_PortalConnect family. The six
         * Theme_PortalConnect entries are consecutive, 2131952242 through 2131952247.
         */
        public static int Theme_OperaProxy = 2131952241;
        public static int Theme_PortalConnect = 2131952242;
        public static int Theme_PortalConnect_Amoled = 2131952243;
        public static int Theme_PortalConnect_Glass = 2131952244;
        public static int Theme_PortalConnect_Hacker = 2131952245;
        public static int Theme_PortalConnect_Pink = 2131952246;
        public static int Theme_PortalConnect_White = 2131952247;
        public static int Widget_Portal_Button_DnsChip = 2131952739;
        public static int Widget_Portal_Button_LogAction = 2131952740;
        public static int Widget_Portal_Button_OutlinedAccent = 2131952741;
        public static int Widget_Portal_Button_Primary = 2131952742;
        public static int Widget_Portal_SettingsCard = 2131952743;
        public static int Widget_Portal_SettingsRow = 2131952744;
        public static int Widget_Portal_SettingsSectionLabel = 2131952745;
        public static int Widget_Portal_SupportAlready = 2131952746;
        public static int Widget_Portal_SupportOption = 2131952747;
        public static int Widget_Portal_TextInput = 2131952748;
    }

    /**
     * Array ids, paired by name as labels and values: verbosity_levels with verbosity_values, and
     * dns_strategy_labels with dns_strategy_values. The dns pair is declared second but holds the
     * lower values, 2130903040 and 2130903041.
     */
    public static final class array {
        private array() {}

        public static int verbosity_levels = 2130903042;
        public static int verbosity_values = 2130903043;
        public static int dns_strategy_labels = 2130903040;
        public static int dns_strategy_values = 2130903041;
    }

    /**
     * Boolean resource ids. The single flag's name lines up with the tile_label string.
     */
    public static final class bool {
        private bool() {}

        public static int qs_tile_enabled = 2131034118;
    }

    /**
     * View and menu item ids. The entries are grouped into blocks separated by blank lines, and
     * numeric order is neither sorted nor contiguous across or within blocks.
     */
    public static final class id {
        private id() {}

        public static int toolbar = 2131362375;

        /**
         * Status and control views follow the names of the main layout's strings, such as
         * tvConnectionTime for connection_time and tvTrafficIn and tvTrafficOut for traffic_in and
         * traffic_out.
         */
        public static int tvServer = 2131362394;
        public static int tvStartupHint = 2131362395;
        public static int tvConnectionTime = 2131362388;
        public static int tvTrafficIn = 2131362398;
        public static int tvTrafficOut = 2131362399;
        /**
         * rgCountry groups four radio ids, one per region plus rbAuto. Each fixed region also has
         * a tvPing label, while rbAuto has none.
         */
        public static int rgCountry = 2131362247;
        public static int rbAM = 2131362236;
        public static int rbAS = 2131362237;
        public static int rbAuto = 2131362238;
        public static int rbEU = 2131362239;
        public static int tvPingAM = 2131362390;
        public static int tvPingAS = 2131362391;
        public static int tvPingEU = 2131362392;
        public static int btnTestLatency = 2131361933;
        public static int btnThemeSelect = 2131361934;
        /**
         * btnPulseRing, btnPulseRingOuter and powerHalo are declared beside btnToggle and
         * pbConnecting. Their values are spread widely (2131361916 to 2131362230), so they are not
         * one consecutive run.
         */
        public static int btnPulseRing = 2131361916;
        public static int btnPulseRingOuter = 2131361917;
        public static int powerHalo = 2131362230;
        public static int btnToggle = 2131361935;
        public static int pbConnecting = 2131362224;
        public static int tvConnectionStatus = 2131362387;
        public static int auroraBackground = 2131361885;
        public static int tvLog = 2131362389;
        public static int svLog = 2131362318;
        public static int tvVersion = 2131362406;

        /**
         * action_ ids name menu items such as JSON export and import and select or clear all. The
         * appCheck, appIcon, appName and appPkg ids that follow are named for one application row.
         */
        public static int action_export_json = 2131361854;
        public static int action_import_json = 2131361856;
        public static int action_select_all = 2131361862;
        public static int action_clear_all = 2131361850;
        public static int action_show_system = 2131361864;
        public static int action_settings = 2131361863;
        public static int appCheck = 2131361878;
        public static int appIcon = 2131361879;
        public static int appName = 2131361880;
        public static int appPkg = 2131361881;

        /**
         * Route-editing ids: spRouteMode for the mode choice and etCidr for the CIDR text, whose
         * til partner tilCidr appears further down.
         */
        public static int spRouteMode = 2131362293;
        public static int etCidr = 2131362034;
        public static int tvRoutesHelp = 2131362393;
        public static int btnResetRoutes = 2131361919;
        public static int btnRoutes = 2131361920;
        public static int btnSaveRoutes = 2131361923;

        /**
         * Onboarding ids pair a title and description with the pager and its two buttons.
         * llUpdateSources and lpUpdate, declared after them, belong by name to the update flow.
         */
        public static int onboardingTitle = 2131362197;
        public static int onboardingDesc = 2131362195;
        public static int onboardingPager = 2131362196;
        public static int btnOnboardingStart = 2131361915;
        public static int btnOnboardingNext = 2131361914;
        public static int llUpdateSources = 2131362112;
        public static int lpUpdate = 2131362113;

        /**
         * Text inputs come in til/et pairs with the same suffix, such as tilBindAddress and
         * etBindAddress. etDns and etAutoWifiSsid have no til partner in this class.
         */
        public static int tilBindAddress = 2131362363;
        public static int etBindAddress = 2131362032;
        public static int btnSave = 2131361921;
        public static int btnCopyLog = 2131361905;
        public static int btnSaveLog = 2131361922;
        public static int btnClearLog = 2131361904;
        public static int tilTestUrl = 2131362368;
        public static int etTestUrl = 2131362038;
        public static int tilUpstreamProxy = 2131362369;
        public static int etUpstreamProxy = 2131362039;
        public static int tilBootstrapDns = 2131362364;
        public static int etBootstrapDns = 2131362033;
        public static int tilApiAddress = 2131362361;
        public static int etApiAddress = 2131362029;
        public static int tilApiGeoblockProxy = 2131362362;
        public static int etApiGeoblockProxy = 2131362030;
        public static int tilFakeSni = 2131362367;
        public static int etFakeSni = 2131362037;
        public static int tilCmdPreview = 2131362366;
        public static int etCmdPreview = 2131362035;

        /**
         * Switch and spinner ids are often followed by an ivHelp id with the same suffix, such as
         * swIpv6 and ivHelpIpv6. swPinProtection, swKillSwitch, swAutoReconnect, swAutoStartBoot
         * and swAutoWifi have no ivHelp partner.
         */
        public static int swPinProtection = 2131362327;
        public static int swKillSwitch = 2131362325;
        public static int tvVpnBypassCount = 2131362407;
        public static int btnEditVpnBypassApps = 2131361909;
        public static int swAutoReconnect = 2131362319;
        public static int swAutoStartBoot = 2131362320;
        public static int btnAutostart = 2131361902;
        public static int swAutoWifi = 2131362321;
        public static int etAutoWifiSsid = 2131362031;
        public static int spVerbosity = 2131362294;
        public static int ivHelpVerbosity = 2131362099;
        public static int rgAppMode = 2131362246;
        public static int rbModeBlacklist = 2131362240;
        public static int rbModeWhitelist = 2131362241;
        public static int rbModeWhitelistDisallowed = 2131362242;
        public static int ivHelpAppMode = 2131362089;
        public static int btnWhitelistPreset = 2131361941;
        public static int btnSelectApps = 2131361924;
        public static int swManualMode = 2131362326;
        public static int ivHelpManualMode = 2131362095;
        public static int swProxyOnly = 2131362328;
        public static int ivHelpProxyOnly = 2131362096;
        public static int swSocksMode = 2131362329;
        public static int ivHelpSocksMode = 2131362097;
        public static int swBypassVpnSensitive = 2131362322;
        public static int ivHelpBypassVpnSensitive = 2131362090;
        public static int swUpstreamProxyAuto = 2131362330;
        public static int ivHelpUpstreamProxyAuto = 2131362098;
        public static int swExcludeLan = 2131362323;
        public static int ivHelpExcludeLan = 2131362093;
        public static int btnAdvanced = 2131361901;
        public static int btnCheckUpdate = 2131361903;
        public static int spDnsStrategy = 2131362292;
        public static int ivHelpDnsStrategy = 2131362092;
        public static int swIpv6 = 2131362324;
        public static int ivHelpIpv6 = 2131362094;
        /**
         * The three DNS preset buttons share names with the dns_preset_ strings. etDns below holds
         * the DNS text entry.
         */
        public static int btnDnsCloudflare = 2131361907;
        public static int btnDnsGoogle = 2131361908;
        public static int btnDnsAdguard = 2131361906;
        public static int etDns = 2131362036;
        public static int tilCidr = 2131362365;
        public static int ivHelpCmdArgs = 2131362091;
        public static int btnReset = 2131361918;
        public static int btnLoadPreset = 2131361913;
        public static int btnLoadFile = 2131361912;
        /**
         * Support dialog ids: a title and message, five option buttons, and btnSupportLater and
         * btnSupportAlready, matching the support_ strings by name.
         */
        public static int btnSupportProject = 2131361930;
        public static int btnLinkKiberportal = 2131361910;
        public static int btnLinkMixKiberportal = 2131361911;
        public static int tvSupportTitle = 2131362397;
        public static int tvSupportMessage = 2131362396;
        public static int btnSupportDalink = 2131361928;
        public static int btnSupportCloudtips = 2131361927;
        public static int btnSupportChoco = 2131361926;
        public static int btnSupportSpasibomir = 2131361931;
        public static int btnSupportTribute = 2131361932;
        public static int btnSupportLater = 2131361929;
        public static int btnSupportAlready = 2131361925;
        /**
         * Update dialog ids cover three layouts by name: the offer (title, version, message, three
         * buttons), the done dialog (message, close, open downloads) and the progress dialog (text
         * and percent).
         */
        public static int tvUpdateTitle = 2131362404;
        public static int tvUpdateVersion = 2131362405;
        public static int tvUpdateMessage = 2131362401;
        public static int btnUpdateInstallBest = 2131361937;
        public static int btnUpdateManual = 2131361939;
        public static int btnUpdateLater = 2131361938;
        public static int btnUpdateDoneClose = 2131361936;
        public static int tvUpdateDoneMessage = 2131362400;
        public static int btnUpdateOpenDownloads = 2131361940;
        public static int tvUpdateProgress = 2131362403;
        public static int tvUpdatePercent = 2131362402;
        /**
         * The single inputs editPin and editLogPassword stand beside numbered pairs (editPin1 and
         * editPin2, editLogPassword1 and editLogPassword2), in line with the separate verify and
         * setup or change layouts.
         */
        public static int editPin = 2131362018;
        public static int editPin1 = 2131362019;
        public static int editPin2 = 2131362020;
        public static int editLogPassword = 2131362015;
        public static int editLogPassword1 = 2131362016;
        public static int editLogPassword2 = 2131362017;

        /**
         * Widget view ids. Their values run from 2131362423 (widgetPing) to 2131362429
         * (widgetTrafficOut) without being declared in numeric order.
         */
        public static int widgetRoot = 2131362425;
        public static int widgetStatus = 2131362426;
        public static int widgetTime = 2131362427;
        public static int widgetTrafficIn = 2131362428;
        public static int widgetTrafficOut = 2131362429;
        public static int widgetRegion = 2131362424;
        public static int widgetPing = 2131362423;
    }

    /**
     * Theme attribute ids, 21 consecutive values from 2130969708 to 2130969728 in alphabetical
     * order. Several are a color name with a theme_ prefix, such as theme_background_app for
     * background_app and theme_log_text for log_text.
     */
    public static final class attr {
        private attr() {}

        public static int theme_accent = 2130969708;
        public static int theme_accent_dark = 2130969709;
        public static int theme_background_app = 2130969710;
        public static int theme_background_card = 2130969711;
        public static int theme_black = 2130969712;
        public static int theme_bottom_bar_bg = 2130969713;
        public static int theme_btn_base = 2130969714;
        public static int theme_btn_highlight = 2130969715;
        public static int theme_btn_shadow = 2130969716;
        public static int theme_card_fill = 2130969717;
        public static int theme_divider = 2130969718;
        public static int theme_icon_tint = 2130969719;
        public static int theme_log_background = 2130969720;
        public static int theme_log_overlay_center = 2130969721;
        public static int theme_log_overlay_end = 2130969722;
        public static int theme_log_overlay_start = 2130969723;
        public static int theme_log_text = 2130969724;
        public static int theme_ripple = 2130969725;
        public static int theme_text_primary = 2130969726;
        public static int theme_text_secondary = 2130969727;
        public static int theme_white = 2130969728;
    }

    /**
     * Color ids. Besides the plain color names, the class holds an opera_red pair, a portal_ group
     * of four, and three widget_ colors whose names suit the widget layouts.
     */
    public static final class color {
        private color() {}

        public static int background_app = 2131099677;
        public static int background_card = 2131099678;
        public static int background_light = 2131099681;
        public static int black = 2131099684;
        public static int divider = 2131099741;
        public static int log_background = 2131099748;
        public static int log_text = 2131099749;
        public static int opera_red = 2131100403;
        public static int opera_red_dark = 2131100404;
        public static int portal_accent = 2131100405;
        public static int portal_accent_dark = 2131100406;
        public static int portal_cream = 2131100407;
        public static int portal_ink = 2131100408;
        public static int text_primary = 2131100429;
        public static int text_secondary = 2131100430;
        public static int white = 2131100433;
        public static int widget_accent = 2131100434;
        public static int widget_bg = 2131100435;
        public static int widget_bg_connected = 2131100436;
    }

    /**
     * Font ids, holding one entry.
     */
    public static final class font {
        private font() {}

        public static int manrope = 2131296256;
    }

    /**
     * Mipmap ids. The launcher icon here is separate from the ic_launcher_background and
     * ic_launcher_foreground drawables above.
     */
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131755008;
    }
}
