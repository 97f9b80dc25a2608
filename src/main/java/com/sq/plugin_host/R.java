package com.sq.plugin_host;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int authsdk_anim_loading;
        public static final int in_activity;
        public static final int out_activity;

        static {
            authsdk_anim_loading = 2130771968;
            in_activity = 2130771969;
            out_activity = 2130771970;
        }

        private anim() {
        }
    }

    public static final class color {
        public static final int pns_action_bar_background;
        public static final int sysq_dialog_login_border;
        public static final int sysq_dialog_login_text_accent;
        public static final int sysq_dialog_login_text_gray;

        static {
            pns_action_bar_background = 2130837504;
            sysq_dialog_login_border = 2130837505;
            sysq_dialog_login_text_accent = 2130837506;
            sysq_dialog_login_text_gray = 2130837507;
        }

        private color() {
        }
    }

    public static final class dimen {
        public static final int pns_action_bar_height;

        static {
            pns_action_bar_height = 2130903040;
        }

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int authsdk_bg_loading_dialog;
        public static final int authsdk_checkbox_checked_bg;
        public static final int authsdk_checkbox_uncheck_bg;
        public static final int authsdk_dialog_login_btn_bg;
        public static final int authsdk_dialog_shape_corner;
        public static final int authsdk_load_dot_white;
        public static final int authsdk_return_bg;
        public static final int authsdk_waiting_icon;
        public static final int sy37_shape_white_radius_4;
        public static final int sy37_web_back_disable;
        public static final int sy37_web_back_enable;
        public static final int sy37_web_exit;
        public static final int sy37_web_forward_disable;
        public static final int sy37_web_forward_enable;
        public static final int sy37_web_refresh;
        public static final int sysq_dialog_login_bg;
        public static final int sysq_dialog_login_btn_bg;
        public static final int sysq_dialog_login_privacy_check_box;
        public static final int sysq_ic_check_normal;
        public static final int sysq_ic_check_selected;
        public static final int sysq_ic_close;
        public static final int sysq_ic_close_shanyan;
        public static final int sysq_ic_logo;
        public static final int sysq_ic_logo_shanyan;
        public static final int sysq_icon_customer;

        static {
            authsdk_bg_loading_dialog = 2130968576;
            authsdk_checkbox_checked_bg = 2130968577;
            authsdk_checkbox_uncheck_bg = 2130968578;
            authsdk_dialog_login_btn_bg = 2130968579;
            authsdk_dialog_shape_corner = 2130968580;
            authsdk_load_dot_white = 2130968581;
            authsdk_return_bg = 2130968582;
            authsdk_waiting_icon = 2130968583;
            sy37_shape_white_radius_4 = 2130968584;
            sy37_web_back_disable = 2130968585;
            sy37_web_back_enable = 2130968586;
            sy37_web_exit = 2130968587;
            sy37_web_forward_disable = 2130968588;
            sy37_web_forward_enable = 2130968589;
            sy37_web_refresh = 2130968590;
            sysq_dialog_login_bg = 2130968591;
            sysq_dialog_login_btn_bg = 2130968592;
            sysq_dialog_login_privacy_check_box = 2130968593;
            sysq_ic_check_normal = 2130968594;
            sysq_ic_check_selected = 2130968595;
            sysq_ic_close = 2130968596;
            sysq_ic_close_shanyan = 2130968597;
            sysq_ic_logo = 2130968598;
            sysq_ic_logo_shanyan = 2130968599;
            sysq_icon_customer = 2130968600;
        }

        private drawable() {
        }
    }

    public static final class id {
        public static final int authsdk_back_btn;
        public static final int authsdk_checkbox_view;
        public static final int authsdk_iv_loading;
        public static final int authsdk_login_view;
        public static final int authsdk_logorl_view;
        public static final int authsdk_nologobg_view;
        public static final int authsdk_number_view;
        public static final int authsdk_progressBar;
        public static final int authsdk_protocol_view;
        public static final int authsdk_switch_view;
        public static final int authsdk_title_rl;
        public static final int authsdk_title_tv;
        public static final int authsdk_title_view;
        public static final int authsdk_webview;
        public static final int btn_close;
        public static final int iv_back_bar;
        public static final int iv_close_bar;
        public static final int iv_customer;
        public static final int iv_error_view;
        public static final int iv_forward_bar;
        public static final int iv_logo;
        public static final int iv_refresh_bar;
        public static final int net_error_view;
        public static final int pns_nav_return;
        public static final int pns_nav_title;
        public static final int pns_optional_layer_container;
        public static final int pns_protocol_checkbox;
        public static final int pns_protocol_textview;
        public static final int sy37_web_toolbar;
        public static final int tv_cancel;
        public static final int tv_content;
        public static final int tv_copy;
        public static final int tv_msg;
        public static final int tv_sversion;
        public static final int tv_title;
        public static final int view_close;
        public static final int webView;
        public static final int web_back_bar;
        public static final int web_close_bar;
        public static final int web_forward_bar;
        public static final int web_refresh_bar;
        public static final int web_tool_bar;

        static {
            authsdk_back_btn = 2131034112;
            authsdk_checkbox_view = 2131034113;
            authsdk_iv_loading = 2131034114;
            authsdk_login_view = 2131034115;
            authsdk_logorl_view = 2131034116;
            authsdk_nologobg_view = 2131034117;
            authsdk_number_view = 2131034118;
            authsdk_progressBar = 2131034119;
            authsdk_protocol_view = 2131034120;
            authsdk_switch_view = 2131034121;
            authsdk_title_rl = 2131034122;
            authsdk_title_tv = 2131034123;
            authsdk_title_view = 2131034124;
            authsdk_webview = 2131034125;
            btn_close = 2131034126;
            iv_back_bar = 2131034128;
            iv_close_bar = 2131034129;
            iv_customer = 2131034130;
            iv_error_view = 2131034131;
            iv_forward_bar = 2131034132;
            iv_logo = 2131034133;
            iv_refresh_bar = 2131034134;
            net_error_view = 2131034135;
            pns_nav_return = 2131034137;
            pns_nav_title = 2131034138;
            pns_optional_layer_container = 2131034139;
            pns_protocol_checkbox = 2131034140;
            pns_protocol_textview = 2131034141;
            sy37_web_toolbar = 2131034142;
            tv_cancel = 2131034143;
            tv_content = 2131034144;
            tv_copy = 2131034145;
            tv_msg = 2131034146;
            tv_sversion = 2131034147;
            tv_title = 2131034148;
            view_close = 2131034149;
            webView = 2131034150;
            web_back_bar = 2131034151;
            web_close_bar = 2131034152;
            web_forward_bar = 2131034153;
            web_refresh_bar = 2131034154;
            web_tool_bar = 2131034155;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int authsdk_dialog_layout;
        public static final int authsdk_loading_dialog_layout;
        public static final int sy37_base_web_dialog;
        public static final int sy37_base_web_normal_dialog;
        public static final int sy37_net_error_view_port;
        public static final int sy37_s_toast_layout;
        public static final int sy37_web_tool_bar;
        public static final int sysq_account_login_dialog_attach;
        public static final int sysq_custom_port_dialog_action_bar;
        public static final int sysq_doubt_guide_dialog;
        public static final int sysq_host_user_protocol;
        public static final int widget_pns_action_bar;
        public static final int widget_pns_optional_viewgroup;
        public static final int widget_pns_protocol;

        static {
            authsdk_dialog_layout = 2131099648;
            authsdk_loading_dialog_layout = 2131099649;
            sy37_base_web_dialog = 2131099650;
            sy37_base_web_normal_dialog = 2131099651;
            sy37_net_error_view_port = 2131099652;
            sy37_s_toast_layout = 2131099653;
            sy37_web_tool_bar = 2131099654;
            sysq_account_login_dialog_attach = 2131099655;
            sysq_custom_port_dialog_action_bar = 2131099656;
            sysq_doubt_guide_dialog = 2131099657;
            sysq_host_user_protocol = 2131099658;
            widget_pns_action_bar = 2131099659;
            widget_pns_optional_viewgroup = 2131099660;
            widget_pns_protocol = 2131099661;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131230720;
        public static final int authsdk_app_name;
        public static final int net_error_tips;
        public static final int net_error_title;
        public static final int sysq_doubt_37guide_content;
        public static final int sysq_doubt_37guide_copy_content;
        public static final int sysq_doubt_guide_content;
        public static final int sysq_doubt_guide_copy_content;
        public static final int sysq_switch_msg;

        static {
            authsdk_app_name = 2131230721;
            net_error_tips = 2131230723;
            net_error_title = 2131230724;
            sysq_doubt_37guide_content = 2131230725;
            sysq_doubt_37guide_copy_content = 2131230726;
            sysq_doubt_guide_content = 2131230727;
            sysq_doubt_guide_copy_content = 2131230728;
            sysq_switch_msg = 2131230729;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int FullScreenDialogStyle;
        public static final int authsdk_activity_dialog;
        public static final int authsdk_app_theme;
        public static final int authsdk_dialog;
        public static final int authsdk_loading_dialog;
        public static final int protocol_activity_dialog;

        static {
            FullScreenDialogStyle = 2131296257;
            authsdk_activity_dialog = 2131296260;
            authsdk_app_theme = 2131296261;
            authsdk_dialog = 2131296262;
            authsdk_loading_dialog = 2131296263;
            protocol_activity_dialog = 2131296264;
        }

        private style() {
        }
    }

    public static final class xml {
        public static final int provider_file = 2131361792;

        private xml() {
        }
    }
}
