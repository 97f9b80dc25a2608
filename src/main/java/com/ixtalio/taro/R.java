package com.ixtalio.taro;

public final class R {
    public static final class xml {
        public static final int provider_file = 0x7f0a0000;
    }
    public static final class style {
        public static final int BaseUnityTheme = 0x7f090000;
        public static final int FullScreenDialogStyle = 0x7f090001;
        public static final int UnityThemeSelector = 0x7f090002;
        public static final int UnityThemeSelector_Translucent = 0x7f090003;
        public static final int authsdk_activity_dialog = 0x7f090004;
        public static final int authsdk_app_theme = 0x7f090005;
        public static final int authsdk_dialog = 0x7f090006;
        public static final int authsdk_loading_dialog = 0x7f090007;
        public static final int protocol_activity_dialog = 0x7f090008;
    }
    public static final class string {
        public static final int app_name = 0x7f080000;
        public static final int authsdk_app_name = 0x7f080001;
        public static final int game_view_content_description = 0x7f080002;
        public static final int net_error_tips = 0x7f080003;
        public static final int net_error_title = 0x7f080004;
        public static final int sysq_doubt_37guide_content = 0x7f080005;
        public static final int sysq_doubt_37guide_copy_content = 0x7f080006;
        public static final int sysq_doubt_guide_content = 0x7f080007;
        public static final int sysq_doubt_guide_copy_content = 0x7f080008;
        public static final int sysq_switch_msg = 0x7f080009;
    }
    public static final class mipmap {
        public static final int app_icon = 0x7f070000;
        public static final int app_icon_round = 0x7f070001;
    }
    public static final class layout {
        public static final int authsdk_dialog_layout = 0x7f060000;
        public static final int authsdk_loading_dialog_layout = 0x7f060001;
        public static final int sy37_base_web_dialog = 0x7f060002;
        public static final int sy37_base_web_normal_dialog = 0x7f060003;
        public static final int sy37_net_error_view_port = 0x7f060004;
        public static final int sy37_s_toast_layout = 0x7f060005;
        public static final int sy37_web_tool_bar = 0x7f060006;
        public static final int sysq_account_login_dialog_attach = 0x7f060007;
        public static final int sysq_custom_port_dialog_action_bar = 0x7f060008;
        public static final int sysq_doubt_guide_dialog = 0x7f060009;
        public static final int sysq_host_user_protocol = 0x7f06000a;
        public static final int widget_pns_action_bar = 0x7f06000b;
        public static final int widget_pns_optional_viewgroup = 0x7f06000c;
        public static final int widget_pns_protocol = 0x7f06000d;
    }
    public static final class id {
        public static final int authsdk_back_btn = 0x7f050000;
        public static final int authsdk_checkbox_view = 0x7f050001;
        public static final int authsdk_iv_loading = 0x7f050002;
        public static final int authsdk_login_view = 0x7f050003;
        public static final int authsdk_logorl_view = 0x7f050004;
        public static final int authsdk_nologobg_view = 0x7f050005;
        public static final int authsdk_number_view = 0x7f050006;
        public static final int authsdk_progressBar = 0x7f050007;
        public static final int authsdk_protocol_view = 0x7f050008;
        public static final int authsdk_switch_view = 0x7f050009;
        public static final int authsdk_title_rl = 0x7f05000a;
        public static final int authsdk_title_tv = 0x7f05000b;
        public static final int authsdk_title_view = 0x7f05000c;
        public static final int authsdk_webview = 0x7f05000d;
        public static final int btn_close = 0x7f05000e;
        public static final int custom_notch_view = 0x7f05000f;
        public static final int iv_back_bar = 0x7f050010;
        public static final int iv_close_bar = 0x7f050011;
        public static final int iv_customer = 0x7f050012;
        public static final int iv_error_view = 0x7f050013;
        public static final int iv_forward_bar = 0x7f050014;
        public static final int iv_logo = 0x7f050015;
        public static final int iv_refresh_bar = 0x7f050016;
        public static final int net_error_view = 0x7f050017;
        public static final int notch_statusbarutil_translucent_view = 0x7f050018;
        public static final int pns_nav_return = 0x7f050019;
        public static final int pns_nav_title = 0x7f05001a;
        public static final int pns_optional_layer_container = 0x7f05001b;
        public static final int pns_protocol_checkbox = 0x7f05001c;
        public static final int pns_protocol_textview = 0x7f05001d;
        public static final int sy37_web_toolbar = 0x7f05001e;
        public static final int tv_cancel = 0x7f05001f;
        public static final int tv_content = 0x7f050020;
        public static final int tv_copy = 0x7f050021;
        public static final int tv_msg = 0x7f050022;
        public static final int tv_sversion = 0x7f050023;
        public static final int tv_title = 0x7f050024;
        public static final int view_close = 0x7f050025;
        public static final int webView = 0x7f050026;
        public static final int web_back_bar = 0x7f050027;
        public static final int web_close_bar = 0x7f050028;
        public static final int web_forward_bar = 0x7f050029;
        public static final int web_refresh_bar = 0x7f05002a;
        public static final int web_tool_bar = 0x7f05002b;
    }
    public static final class drawable {
        public static final int authsdk_bg_loading_dialog = 0x7f040000;
        public static final int authsdk_checkbox_checked_bg = 0x7f040001;
        public static final int authsdk_checkbox_uncheck_bg = 0x7f040002;
        public static final int authsdk_dialog_login_btn_bg = 0x7f040003;
        public static final int authsdk_dialog_shape_corner = 0x7f040004;
        public static final int authsdk_load_dot_white = 0x7f040005;
        public static final int authsdk_return_bg = 0x7f040006;
        public static final int authsdk_waiting_icon = 0x7f040007;
        public static final int sy37_shape_white_radius_4 = 0x7f040008;
        public static final int sy37_web_back_disable = 0x7f040009;
        public static final int sy37_web_back_enable = 0x7f04000a;
        public static final int sy37_web_exit = 0x7f04000b;
        public static final int sy37_web_forward_disable = 0x7f04000c;
        public static final int sy37_web_forward_enable = 0x7f04000d;
        public static final int sy37_web_refresh = 0x7f04000e;
        public static final int sysq_dialog_login_bg = 0x7f04000f;
        public static final int sysq_dialog_login_btn_bg = 0x7f040010;
        public static final int sysq_dialog_login_privacy_check_box = 0x7f040011;
        public static final int sysq_ic_check_normal = 0x7f040012;
        public static final int sysq_ic_check_selected = 0x7f040013;
        public static final int sysq_ic_close = 0x7f040014;
        public static final int sysq_ic_close_shanyan = 0x7f040015;
        public static final int sysq_ic_logo = 0x7f040016;
        public static final int sysq_ic_logo_shanyan = 0x7f040017;
        public static final int sysq_icon_customer = 0x7f040018;
    }
    public static final class dimen {
        public static final int pns_action_bar_height = 0x7f030000;
    }
    public static final class color {
        public static final int pns_action_bar_background = 0x7f020000;
        public static final int sysq_dialog_login_border = 0x7f020001;
        public static final int sysq_dialog_login_text_accent = 0x7f020002;
        public static final int sysq_dialog_login_text_gray = 0x7f020003;
    }
    public static final class anim {
        public static final int authsdk_anim_loading = 0x7f010000;
        public static final int in_activity = 0x7f010001;
        public static final int out_activity = 0x7f010002;
    }
}
