package com.elrevia.mobads;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int srsc_ad_sdk_adlogo_close = 2131099712;
        public static final int srsc_ad_sdk_close = 2131099713;
        public static final int srsc_ad_sdk_close_ad_bg = 2131099714;
        public static final int srsc_ad_sdk_close_bg = 2131099715;
        public static final int srsc_ad_sdk_icon_close = 2131099716;
        public static final int srsc_ad_sdk_icon_window_close = 2131099717;
        public static final int srsc_ad_sdk_inter_ad_close = 2131099718;
        public static final int srsc_ad_sdk_j_video_ad_bg = 2131099719;
        public static final int srsc_ad_sdk_j_video_ad_bt_bg = 2131099720;
        public static final int srsc_ad_sdk_left_arrow = 2131099721;
        public static final int srsc_ad_sdk_mute = 2131099722;
        public static final int srsc_ad_sdk_reward_ad_close = 2131099723;
        public static final int srsc_ad_sdk_rewardad_tail_down_bt = 2131099724;
        public static final int srsc_ad_sdk_sound = 2131099725;
        public static final int srsc_ad_sdk_splash_jump_bg = 2131099726;
        public static final int srsc_ad_sdk_video_countdown_bg = 2131099727;
        public static final int srsc_ad_sdk_video_progress = 2131099728;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adClickBt = 2131165191;
        public static final int adClose = 2131165192;
        public static final int adDesc = 2131165193;
        public static final int adIcon = 2131165194;
        public static final int adImage = 2131165195;
        public static final int adImageCover = 2131165196;
        public static final int adLayout = 2131165197;
        public static final int adLayoutNormal = 2131165198;
        public static final int adLayoutWebView = 2131165199;
        public static final int adLogo = 2131165200;
        public static final int adLogoNoText = 2131165201;
        public static final int adTitle = 2131165202;
        public static final int ad_unit = 2131165211;
        public static final int authorView = 2131165228;
        public static final int bottom = 2131165241;
        public static final int call_to_action = 2131165246;
        public static final int closeView = 2131165258;
        public static final int coverview = 2131165261;
        public static final int end = 2131165267;
        public static final int floatAd = 2131165276;
        public static final int floatAdBt = 2131165277;
        public static final int floatAdContainerView = 2131165278;
        public static final int floatAdDesc = 2131165279;
        public static final int floatAdIcon = 2131165280;
        public static final int floatAdLogo = 2131165281;
        public static final int floatAdTitle = 2131165282;
        public static final int image_close_btn = 2131165298;
        public static final int img = 2131165299;
        public static final int img1 = 2131165300;
        public static final int imgView = 2131165302;
        public static final int jumpView = 2131165307;
        public static final int left = 2131165311;
        public static final int left_btn = 2131165312;
        public static final int listView = 2131165315;
        public static final int loadingLayout = 2131165317;
        public static final int native_ad_body = 2131165322;
        public static final int native_ad_icon = 2131165323;
        public static final int native_ad_title = 2131165324;
        public static final int native_adlogo = 2131165325;
        public static final int native_baidulogo = 2131165326;
        public static final int native_brand_name = 2131165327;
        public static final int native_icon_image = 2131165328;
        public static final int native_imgs = 2131165329;
        public static final int native_main_image = 2131165330;
        public static final int native_outer_view = 2131165331;
        public static final int native_text = 2131165332;
        public static final int native_title = 2131165333;
        public static final int readProgressContainerView = 2131165374;
        public static final int right = 2131165376;
        public static final int srsc_ad_sdk_flow_info_item_view_tag_key = 2131165383;
        public static final int start = 2131165384;
        public static final int text = 2131165389;
        public static final int text1 = 2131165390;
        public static final int text2 = 2131165391;
        public static final int text3 = 2131165392;
        public static final int textLayout = 2131165393;
        public static final int timeView = 2131165401;
        public static final int titleView = 2131165404;
        public static final int title_tv = 2131165405;
        public static final int top = 2131165407;
        public static final int top_bar = 2131165408;
        public static final int videoClose = 2131165562;
        public static final int videoControllerLayout = 2131165563;
        public static final int videoLayout = 2131165564;
        public static final int videoProgress = 2131165565;
        public static final int videoView = 2131165566;
        public static final int videoVoice = 2131165567;
        public static final int webview = 2131165569;

        private id() {
        }
    }

    public static final class layout {
        public static final int srsc_ad_sdk_activity_ad_rawwebview = 2131296281;
        public static final int srsc_ad_sdk_activity_ad_webview = 2131296282;
        public static final int srsc_ad_sdk_activity_btm_reward_video = 2131296283;
        public static final int srsc_ad_sdk_activity_content_news_detail = 2131296284;
        public static final int srsc_ad_sdk_activity_reward_video = 2131296285;
        public static final int srsc_ad_sdk_ad_logo = 2131296286;
        public static final int srsc_ad_sdk_baidu_feedlist_item = 2131296287;
        public static final int srsc_ad_sdk_content_news_detail_title = 2131296288;
        public static final int srsc_ad_sdk_feed_native_listview_ad_row = 2131296289;
        public static final int srsc_ad_sdk_feeds_temp_1pic = 2131296290;
        public static final int srsc_ad_sdk_feeds_temp_3pic = 2131296291;
        public static final int srsc_ad_sdk_feeds_temp_banner = 2131296292;
        public static final int srsc_ad_sdk_feeds_temp_bt = 2131296293;
        public static final int srsc_ad_sdk_feeds_temp_lr = 2131296294;
        public static final int srsc_ad_sdk_feeds_temp_rl = 2131296295;
        public static final int srsc_ad_sdk_feeds_temp_tb = 2131296296;
        public static final int srsc_ad_sdk_hippo_native_ad_item = 2131296297;
        public static final int srsc_ad_sdk_interstitial_ad_ui = 2131296298;
        public static final int srsc_ad_sdk_mh_feeds_temp = 2131296299;
        public static final int srsc_ad_sdk_news_temp_3pic = 2131296300;
        public static final int srsc_ad_sdk_news_temp_left_text = 2131296301;
        public static final int srsc_ad_sdk_splash_jump_view = 2131296302;
        public static final int srsc_ad_sdk_splash_ui = 2131296303;

        private layout() {
        }
    }

    public static final class raw {
        public static final int keep = 2131427328;

        private raw() {
        }
    }

    public static final class xml {
        public static final int srsc_ad_sdk_allpaths = 2131689475;
        public static final int srsc_ad_sdk_bd_file_paths = 2131689476;
        public static final int srsc_ad_sdk_network_security_config = 2131689477;
        public static final int srsc_ad_sdk_ow_file_paths = 2131689478;
        public static final int srsc_ad_sdk_provider_paths = 2131689479;
        public static final int srsc_ad_sdk_sigmob_provider_paths = 2131689480;
        public static final int srsc_ad_sdk_tt_file_paths = 2131689481;

        private xml() {
        }
    }
}
