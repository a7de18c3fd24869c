package com.lanveria.muti.wechatproxyplugin;

public final class R {

    private R() {}

    public static final class string {
        private string() {}

        public static final int ssdk_facebook = 0x7f0b007f;
        public static final int action_count = 0x7f0b0028;
        public static final int app_name = 0x7f0b0030;
        public static final int ssdk_alipay = 0x7f0b0076;
        public static final int ssdk_qq_client_inavailable = 0x7f0b00b1;
        public static final int ssdk_linkedin = 0x7f0b009b;
        public static final int ssdk_gender_male = 0x7f0b0085;
        public static final int ssdk_instagram = 0x7f0b0088;
        public static final int ssdk_laiwang = 0x7f0b0096;
        public static final int ssdk_wechat_client_inavailable = 0x7f0b00c7;
        public static final int ssdk_oks_sharing = 0x7f0b00ab;
        public static final int ssdk_oks_share_completed = 0x7f0b00a9;
        public static final int ssdk_oks_share_failed = 0x7f0b00aa;
        public static final int scan_text = 0x7f0b0072;
        public static final int ssdk_oks_cancel = 0x7f0b00a0;
        public static final int ssdk_sohusuishenkan = 0x7f0b00be;
        public static final int ssdk_share_to_qzone = 0x7f0b00b8;
        public static final int ssdk_youtube = 0x7f0b00d2;
        public static final int ssdk_oks_contacts = 0x7f0b00a2;
        public static final int ssdk_foursquare = 0x7f0b0083;
        public static final int ssdk_sinaweibo = 0x7f0b00bc;
        public static final int ssdk_oks_refreshing = 0x7f0b00a5;
        public static final int ssdk_instagram_client_inavailable = 0x7f0b0089;
        public static final int ssdk_instapaper = 0x7f0b008c;
        public static final int ssdk_tumblr = 0x7f0b00c1;
        public static final int ssdk_website = 0x7f0b00c5;
        public static final int ssdk_flickr = 0x7f0b0082;
        public static final int app_tip = 0x7f0b0032;
        public static final int ssdk_tencentweibo = 0x7f0b00c0;
        public static final int ssdk_evernote = 0x7f0b007e;
        public static final int get_access_token_fail = 0x7f0b003d;
        public static final int pay_result_callback_msg = 0x7f0b0051;
        public static final int ssdk_kakaotalk = 0x7f0b0094;
        public static final int ssdk_wechat = 0x7f0b00c6;
        public static final int ssdk_weibo_upload_content = 0x7f0b00cb;
        public static final int buy = 0x7f0b0033;
        public static final int ssdk_meipai = 0x7f0b009c;
        public static final int ssdk_yixin = 0x7f0b00ce;
        public static final int ssdk_kaixin = 0x7f0b0091;
        public static final int ssdk_share_to_qzone_default = 0x7f0b00b9;
        public static final int ssdk_weibo_oauth_regiseter = 0x7f0b00ca;
        public static final int ssdk_kakaostory_client_inavailable = 0x7f0b0093;
        public static final int ssdk_sohumicroblog = 0x7f0b00bd;
        public static final int ssdk_twitter = 0x7f0b00c2;
        public static final int ssdk_wechatmoments = 0x7f0b00c9;
        public static final int action_stream = 0x7f0b002d;
        public static final int select_pay_type = 0x7f0b0074;
        public static final int ssdk_douban = 0x7f0b007b;
        public static final int ssdk_mingdao = 0x7f0b009d;
        public static final int action_settings = 0x7f0b002a;
        public static final int ssdk_mingdao_share_content = 0x7f0b009e;
        public static final int ssdk_share_to_googleplus = 0x7f0b00b5;
        public static final int action_sourch_null = 0x7f0b002c;
        public static final int ssdk_pocket = 0x7f0b00af;
        public static final int ssdk_yixinmoments = 0x7f0b00d0;
        public static final int ssdk_share_to_facebook = 0x7f0b00b4;
        public static final int ssdk_dropbox = 0x7f0b007c;
        public static final int ssdk_neteasemicroblog = 0x7f0b009f;
        public static final int ssdk_renren = 0x7f0b00b3;
        public static final int submit_pay = 0x7f0b00d4;
        public static final int action_cancel = 0x7f0b0027;
        public static final int ssdk_youdao = 0x7f0b00d1;
        public static final int ssdk_use_login_button = 0x7f0b00c3;
        public static final int ssdk_bluetooth = 0x7f0b0079;
        public static final int app_send = 0x7f0b0031;
        public static final int ssdk_alipay_client_inavailable = 0x7f0b0077;
        public static final int et_input_money = 0x7f0b0038;
        public static final int get_prepayid_fail = 0x7f0b003f;
        public static final int ssdk_pinterest_client_inavailable = 0x7f0b00ad;
        public static final int ssdk_oks_multi_share = 0x7f0b00a3;
        public static final int ssdk_laiwangmoments = 0x7f0b0098;
        public static final int ssdk_oks_pull_to_refresh = 0x7f0b00a4;
        public static final int ssdk_wechatfavorite = 0x7f0b00c8;
        public static final int ssdk_shortmessage = 0x7f0b00bb;
        public static final int get_access_token_succ = 0x7f0b003e;
        public static final int ssdk_alipaymoments = 0x7f0b0078;
        public static final int order_success = 0x7f0b0050;
        public static final int ssdk_kakaotalk_client_inavailable = 0x7f0b0095;
        public static final int ssdk_vkontakte = 0x7f0b00c4;
        public static final int ssdk_instapager_login_html = 0x7f0b008b;
        public static final int ssdk_oks_share_canceled = 0x7f0b00a8;
        public static final int getting_access_token = 0x7f0b0041;
        public static final int ssdk_instapaper_email = 0x7f0b008d;
        public static final int hello_world = 0x7f0b0045;
        public static final int ssdk_dingding = 0x7f0b007a;
        public static final int ssdk_email = 0x7f0b007d;
        public static final int greater_one = 0x7f0b0044;
        public static final int new_token = 0x7f0b004c;
        public static final int et_input_order_des = 0x7f0b0039;
        public static final int ssdk_plurk = 0x7f0b00ae;
        public static final int ssdk_line = 0x7f0b0099;
        public static final int ssdk_qq = 0x7f0b00b0;
        public static final int loading = 0x7f0b0046;
        public static final int ssdk_share_to_mingdao = 0x7f0b00b6;
        public static final int ssdk_googleplus = 0x7f0b0087;
        public static final int ssdk_oks_release_to_refresh = 0x7f0b00a6;
        public static final int order_query = 0x7f0b004f;
        public static final int ssdk_whatsapp_client_inavailable = 0x7f0b00cd;
        public static final int ssdk_share_to_qq = 0x7f0b00b7;
        public static final int ssdk_gender_female = 0x7f0b0084;
        public static final int paying = 0x7f0b0052;
        public static final int ssdk_facebookmessenger_client_inavailable = 0x7f0b0081;
        public static final int ssdk_instapager_email_or_password_incorrect = 0x7f0b008a;
        public static final int ssdk_qzone = 0x7f0b00b2;
        public static final int ssdk_whatsapp = 0x7f0b00cc;
        public static final int versions_check_ok = 0x7f0b0135;
        public static final int ssdk_instapaper_pwd = 0x7f0b0090;
        public static final int no_token_id = 0x7f0b004d;
        public static final int order_id = 0x7f0b004e;
        public static final int ssdk_pinterest = 0x7f0b00ac;
        public static final int action_pay = 0x7f0b0029;
        public static final int ssdk_instapaper_login = 0x7f0b008e;
        public static final int ssdk_instapaper_logining = 0x7f0b008f;
        public static final int versions_check_no = 0x7f0b0134;
        public static final int ssdk_oks_share = 0x7f0b00a7;
        public static final int ssdk_laiwang_client_inavailable = 0x7f0b0097;
        public static final int action_share = 0x7f0b002b;
        public static final int click_bt_submit = 0x7f0b0037;
        public static final int get_prepayid_succ = 0x7f0b0040;
        public static final int getting_all_access = 0x7f0b0042;
        public static final int getting_prepayid = 0x7f0b0043;
        public static final int ssdk_facebookmessenger = 0x7f0b0080;
        public static final int ssdk_google_plus_client_inavailable = 0x7f0b0086;
        public static final int ssdk_kakaostory = 0x7f0b0092;
        public static final int ssdk_line_client_inavailable = 0x7f0b009a;
        public static final int ssdk_oks_confirm = 0x7f0b00a1;
        public static final int ssdk_share_to_youtube = 0x7f0b00ba;
        public static final int ssdk_symbol_ellipsis = 0x7f0b00bf;
        public static final int ssdk_yixin_client_inavailable = 0x7f0b00cf;
    }

    public static final class style {
        private style() {}

        public static final int AppBaseTheme = 0x7f0c0005;
        public static final int AppTheme = 0x7f0c0006;
    }

    public static final class raw {
        private raw() {}

        public static final int wechatproxyplugin = 0x7f0a0005;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ssdk_oks_classic_alipaymoments = 0x7f060077;
        public static final int ssdk_oks_classic_sinaweibo = 0x7f06009a;
        public static final int ssdk_oks_classic_youdao = 0x7f0600a5;
        public static final int ssdk_oks_classic_platform_cell_back = 0x7f060091;
        public static final int ssdk_back_arr = 0x7f060074;
        public static final int ssdk_oks_classic_yixin = 0x7f0600a3;
        public static final int ssdk_oks_classic_wechatmoments = 0x7f0600a1;
        public static final int ssdk_oks_classic_renren = 0x7f060098;
        public static final int ssdk_oks_classic_instapaper = 0x7f060086;
        public static final int ssdk_oks_classic_wechatfavorite = 0x7f0600a0;
        public static final int ic_launcher = 0x7f060056;
        public static final int ssdk_oks_classic_facebook = 0x7f060080;
        public static final int ssdk_oks_classic_linkedin = 0x7f06008d;
        public static final int ssdk_oks_classic_googleplus = 0x7f060084;
        public static final int ssdk_auth_title_back = 0x7f060073;
        public static final int ssdk_oks_classic_dropbox = 0x7f06007d;
        public static final int ssdk_logo = 0x7f060075;
        public static final int ssdk_oks_classic_kaixin = 0x7f060087;
        public static final int ssdk_oks_classic_bluetooth = 0x7f060078;
        public static final int ssdk_oks_classic_douban = 0x7f06007c;
        public static final int ssdk_oks_classic_laiwang = 0x7f06008a;
        public static final int ssdk_oks_classic_alipay = 0x7f060076;
        public static final int ssdk_oks_classic_foursquare = 0x7f060083;
        public static final int ssdk_oks_classic_kakaostory = 0x7f060088;
        public static final int ssdk_oks_classic_flickr = 0x7f060082;
        public static final int ssdk_oks_classic_facebookmessenger = 0x7f060081;
        public static final int ssdk_oks_classic_laiwangmoments = 0x7f06008b;
        public static final int ssdk_title_div = 0x7f0600a8;
        public static final int ssdk_oks_classic_line = 0x7f06008c;
        public static final int ssdk_oks_classic_yixinmoments = 0x7f0600a4;
        public static final int ssdk_oks_classic_tencentweibo = 0x7f06009b;
        public static final int ssdk_oks_classic_pocket = 0x7f060094;
        public static final int ssdk_oks_classic_mingdao = 0x7f06008f;
        public static final int ssdk_oks_classic_email = 0x7f06007e;
        public static final int ssdk_oks_classic_vkontakte = 0x7f06009e;
        public static final int ssdk_oks_classic_kakaotalk = 0x7f060089;
        public static final int ssdk_oks_classic_youtube = 0x7f0600a6;
        public static final int ssdk_oks_classic_shortmessage = 0x7f060099;
        public static final int ssdk_oks_classic_dingding = 0x7f06007b;
        public static final int ssdk_oks_classic_progressbar = 0x7f060095;
        public static final int ssdk_oks_classic_wechat = 0x7f06009f;
        public static final int ssdk_oks_classic_twitter = 0x7f06009d;
        public static final int ssdk_oks_classic_whatsapp = 0x7f0600a2;
        public static final int ssdk_oks_classic_evernote = 0x7f06007f;
        public static final int ssdk_oks_classic_platfrom_cell_back_nor = 0x7f060092;
        public static final int ssdk_oks_classic_pinterest = 0x7f060090;
        public static final int ssdk_oks_classic_instagram = 0x7f060085;
        public static final int ssdk_oks_ptr_ptr = 0x7f0600a7;
        public static final int ssdk_oks_classic_meipai = 0x7f06008e;
        public static final int ssdk_oks_classic_check_checked = 0x7f060079;
        public static final int ssdk_oks_classic_qq = 0x7f060096;
        public static final int ssdk_oks_classic_platfrom_cell_back_sel = 0x7f060093;
        public static final int ssdk_oks_classic_qzone = 0x7f060097;
        public static final int ssdk_oks_classic_check_default = 0x7f06007a;
        public static final int ssdk_oks_classic_tumblr = 0x7f06009c;
    }
}
