package com.nd.smartcan.appfactory;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public static final class string{

        public string(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        public static final int appfactory_activity_covered = 2131300890;
        public static final int appfactory_log_level_info = 2131300893;
        public static final int appfactory_oncreate_currentEnv_toast = 2131300894;
        public static final int appfactory_sure = 2131300895;
        public static final int appfactory_log_level_all = 2131300892;
        public static final int appfactory_apk_changed = 2131300891;
        public static final int appfactory_409_ok = 2131300888;
        public static final int appfactory_409_cancel = 2131300887;
        public static final int appfactory_409_title = 2131300889;
        public static final int android_template_boot_page_not_correct = 2131300883;
        public static final int android_template_confirm = 2131300884;

        public static final int appfactory_webview_address = 2131300896;
        public static final int appfactory_webview_continue = 2131300897;
        public static final int appfactory_webview_copy_to_clipboard = 2131300898;
        public static final int appfactory_webview_copy_url = 2131300899;
        public static final int appfactory_webview_downloading = 2131300900;
        public static final int appfactory_webview_file_not_exist = 2131300901;
        public static final int appfactory_webview_is_not_url = 2131300902;
        public static final int appfactory_webview_load_page_fail = 2131300903;
        public static final int appfactory_webview_more = 2131300904;
        public static final int appfactory_webview_network_is_useless = 2131300905;
        public static final int appfactory_webview_not_allow_full_screen = 2131300906;
        public static final int appfactory_webview_not_support_file_type = 2131300907;
        public static final int appfactory_webview_ok = 2131300908;
        public static final int appfactory_webview_refresh = 2131300911;
        public static final int appfactory_webview_open_with_browser = 2131300909;
        public static final int appfactory_webview_page_info = 2131300910;
        public static final int appfactory_webview_retry = 2131300912;
        public static final int appfactory_webview_return = 2131300913;
        public static final int appfactory_webview_security_certificate = 2131300914;
        public static final int appfactory_webview_security_warning = 2131300915;
        public static final int appfactory_webview_ssl_error = 2131300916;
        public static final int appfactory_webview_view_certification = 2131300917;
        public static final int appfactory_webview_view_page_info = 2131300918;
        public static final int appfactory_webview_warning_content = 2131300919;
        public static final int appfactory_webview_webpage_not_available = 2131300920;
        public static final int certificate_common_name = 2131300947;
        public static final int certificate_expires_on = 2131300948;
        public static final int certificate_fingerprints = 2131300949;
        public static final int certificate_issued_by = 2131300950;
        public static final int certificate_issued_on = 2131300951;
        public static final int certificate_issued_to = 2131300952;
        public static final int certificate_organization = 2131300953;
        public static final int certificate_organization_unit = 2131300954;
        public static final int certificate_serial_number = 2131300955;
        public static final int certificate_sha_1 = 2131300956;
        public static final int certificate_sha_256= 2131300957;
        public static final int certificate_validity= 2131300958;
    }

    /**
     * 布局资源
     */

    public static final class layout{
        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        public static final int app_factory_common_webview_fragment = 2130968712;
    }

    /**
     * 具体布局控件
     */
    public static final class id{
        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        public static final int wb_content = 2131755496;
    }

    public static final class color {
        public color() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final int webcomponent_btn_close_bg_color = 2131692811;
        public static final int webcomponent_btn_close_color = 2131692812;
        public static final int webcomponent_btn_retry_color = 2131692813;
        public static final int webcomponent_popupmenu_item_text_bg = 2131692814;
        public static final int webcomponent_popupmenu_item_text_color = 2131692815;
        public static final int webcomponent_progressbar_bg_color = 2131692816;
        public static final int webcomponent_progressbar_color = 2131692817;
        public static final int webcomponent_secondaryprogress_centercolor = 2131692818;
        public static final int webcomponent_secondaryprogress_endcolor = 2131692819;
        public static final int webcomponent_secondaryprogress_startcolor = 2131692820;
        public static final int webcomponent_title_color = 2131692821;
        public static final int webcomponent_tv_network_error = 2131692822;
        public static final int webcomponent_tv_title_bg = 2131692823;
    }

    public static final class dimen {
        public dimen() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final int webcomponent_btn_close_text_size = 2131495337;
        public static final int webcomponent_btn_retry_height = 2131495338;
        public static final int webcomponent_btn_retry_width = 2131495339;
        public static final int webcomponent_dip_size_10 = 2131495340;
        public static final int webcomponent_dip_size_20 = 2131495341;
        public static final int webcomponent_popupmenu_item_text_size = 2131495342;
        public static final int webcomponent_popupmenu_width = 2131495343;
        public static final int webcomponent_progressbar_bg_radius = 2131495344;
        public static final int webcomponent_progressbar_height = 2131495345;
        public static final int webcomponent_progressbar_radius = 2131495346;
        public static final int webcomponent_secondaryProgress_radius = 2131495347;
        public static final int webcomponent_text_size_14sp = 2131495348;
        public static final int webcomponent_title_height = 2131495349;
        public static final int webcomponent_title_text_size = 2131495350;
    }

    public static final class array {
        public array() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final int error_code_message = 2131361835;
        public static final int error_code_string = 2131361836;
        public static final int status_code_values = 2131361853;
    }

    public static final class drawable {
        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static final int android_notice = 2130837707;

        public static final int ic_launcher = 2130842035;

        public static final int webcomponent_divider = 2130843802;
        public static final int webcomponent_menu_browser = 2130843803;
        public static final int webcomponent_menu_copy_url = 2130843804;
        public static final int webcomponent_menu_refresh = 2130843805;
        public static final int webcomponent_menu_set_font = 2130843806;
        public static final int webcomponent_no_network = 2130843807;
        public static final int webcomponent_progressbar_color = 2130843808;
        public static final int webcomponent_retry_btn_bg = 2130843809;
        public static final int webcomponent_ssl_error = 2130843810;
        public static final int webcomponent_visit_404 = 2130843811;
        public static final int webcomponent_visit_fail = 2130843812;
    }
}
