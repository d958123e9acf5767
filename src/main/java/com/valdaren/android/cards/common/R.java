package com.valdaren.android.cards.common;

public final class R {
    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771974;
        public static final int circleCrop = 2130771973;
        public static final int colorScheme = 2130771975;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int scopeUris = 2130771976;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131230736;
        public static final int common_google_signin_btn_text_dark_default = 2131230720;
        public static final int common_google_signin_btn_text_dark_disabled = 2131230721;
        public static final int common_google_signin_btn_text_dark_focused = 2131230722;
        public static final int common_google_signin_btn_text_dark_pressed = 2131230723;
        public static final int common_google_signin_btn_text_light = 2131230737;
        public static final int common_google_signin_btn_text_light_default = 2131230724;
        public static final int common_google_signin_btn_text_light_disabled = 2131230725;
        public static final int common_google_signin_btn_text_light_focused = 2131230726;
        public static final int common_google_signin_btn_text_light_pressed = 2131230727;
        public static final int common_plus_signin_btn_text_dark = 2131230738;
        public static final int common_plus_signin_btn_text_dark_default = 2131230728;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131230729;
        public static final int common_plus_signin_btn_text_dark_focused = 2131230730;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131230731;
        public static final int common_plus_signin_btn_text_light = 2131230739;
        public static final int common_plus_signin_btn_text_light_default = 2131230732;
        public static final int common_plus_signin_btn_text_light_disabled = 2131230733;
        public static final int common_plus_signin_btn_text_light_focused = 2131230734;
        public static final int common_plus_signin_btn_text_light_pressed = 2131230735;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837504;
        public static final int common_google_signin_btn_icon_dark = 2130837505;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837506;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837507;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837508;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837509;
        public static final int common_google_signin_btn_icon_light = 2130837510;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837511;
        public static final int common_google_signin_btn_icon_light_focused = 2130837512;
        public static final int common_google_signin_btn_icon_light_normal = 2130837513;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837514;
        public static final int common_google_signin_btn_text_dark = 2130837515;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837516;
        public static final int common_google_signin_btn_text_dark_focused = 2130837517;
        public static final int common_google_signin_btn_text_dark_normal = 2130837518;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837519;
        public static final int common_google_signin_btn_text_light = 2130837520;
        public static final int common_google_signin_btn_text_light_disabled = 2130837521;
        public static final int common_google_signin_btn_text_light_focused = 2130837522;
        public static final int common_google_signin_btn_text_light_normal = 2130837523;
        public static final int common_google_signin_btn_text_light_pressed = 2130837524;
        public static final int common_ic_googleplayservices = 2130837525;
        public static final int common_plus_signin_btn_icon_dark = 2130837526;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837527;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837528;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837529;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837530;
        public static final int common_plus_signin_btn_icon_light = 2130837531;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837532;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837533;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837534;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837535;
        public static final int common_plus_signin_btn_text_dark = 2130837536;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837537;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837538;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837539;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837540;
        public static final int common_plus_signin_btn_text_light = 2130837541;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837542;
        public static final int common_plus_signin_btn_text_light_focused = 2130837543;
        public static final int common_plus_signin_btn_text_light_normal = 2130837544;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837545;
    }

    public static final class id {
        public static final int CTA_view = 2131361805;
        public static final int adDescriptionView = 2131361803;
        public static final int ad_container;
        public static final int ad_layout;
        public static final int adjust_height = 2131361792;
        public static final int adjust_width = 2131361793;
        public static final int auto = 2131361798;
        public static final int dark = 2131361799;
        public static final int debugDialogMessage = 2131361806;
        public static final int doNotShowAgainCheckbox = 2131361807;
        public static final int editor;
        public static final int iconView = 2131361801;
        public static final int icon_only = 2131361795;
        public static final int light = 2131361800;
        public static final int mainImageView = 2131361804;
        public static final int nativeBannerUpperRightCorner = 2131361812;
        public static final int none = 2131361794;
        public static final int standard = 2131361796;
        public static final int surface;
        public static final int titleView = 2131361802;
        public static final int wide = 2131361797;

        static {
            ad_container = 2131361811;
            ad_layout = 2131361810;
            editor = 2131361808;
            surface = 2131361809;
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131165188;
        public static final int smaato_banner_key;
        public static final int smaato_interstitial_key;
        public static final int smaato_publisher_key;
        public static final int smaato_sec_banner_key;
        public static final int smaato_sec_interstitial_key;

        static {
            smaato_banner_key = 2131165184;
            smaato_interstitial_key = 2131165185;
            smaato_sec_banner_key = 2131165186;
            smaato_sec_interstitial_key = 2131165187;
            smaato_publisher_key = 2131165189;
        }
    }

    public static final class layout {
        public static final int admob_native_app_install_banner_300x250 = 2130968576;
        public static final int admob_native_app_install_banner_320x53 = 2130968577;
        public static final int admob_native_app_install_banner_468x60 = 2130968578;
        public static final int admob_native_app_install_banner_768x90 = 2130968579;
        public static final int admob_native_content_banner_300x250 = 2130968580;
        public static final int admob_native_content_banner_320x53 = 2130968581;
        public static final int admob_native_content_banner_468x60 = 2130968582;
        public static final int admob_native_content_banner_768x90 = 2130968583;
        public static final int debug_dialog = 2130968584;
        public static final int main = 2130968585;
        public static final int native_banner_300x250 = 2130968586;
        public static final int native_banner_320x53 = 2130968587;
        public static final int native_banner_468x60 = 2130968588;
        public static final int native_banner_768x90 = 2130968589;
    }

    public static final class mipmap {
        public static final int ic_ad_choices = 2130903040;
    }

    public static final class raw {
        public static final int sphere = 2131034112;
    }

    public static final class string {
        public static final int accept = 2131099681;
        public static final int addapptr_banner_placement;
        public static final int addapptr_banner_type;
        public static final int addapptr_interstitial_placement;
        public static final int adincube_banner_type;
        public static final int adincube_key;
        public static final int admob_app_id;
        public static final int admob_banner_ad_unit;
        public static final int admob_banner_type;
        public static final int admob_interstitial_ad_unit;
        public static final int amazon_ads_key;
        public static final int amazon_banner_type;
        public static final int common_google_play_services_enable_button = 2131099648;
        public static final int common_google_play_services_enable_text = 2131099649;
        public static final int common_google_play_services_enable_title = 2131099650;
        public static final int common_google_play_services_install_button = 2131099651;
        public static final int common_google_play_services_install_text_phone = 2131099652;
        public static final int common_google_play_services_install_text_tablet = 2131099653;
        public static final int common_google_play_services_install_title = 2131099654;
        public static final int common_google_play_services_notification_ticker = 2131099655;
        public static final int common_google_play_services_unknown_issue = 2131099656;
        public static final int common_google_play_services_unsupported_text = 2131099657;
        public static final int common_google_play_services_unsupported_title = 2131099658;
        public static final int common_google_play_services_update_button = 2131099659;
        public static final int common_google_play_services_update_text = 2131099660;
        public static final int common_google_play_services_update_title = 2131099661;
        public static final int common_google_play_services_updating_text = 2131099662;
        public static final int common_google_play_services_updating_title = 2131099663;
        public static final int common_google_play_services_wear_update_text = 2131099664;
        public static final int common_open_on_phone = 2131099665;
        public static final int common_signin_button_text = 2131099666;
        public static final int common_signin_button_text_long = 2131099667;
        public static final int create_calendar_message = 2131099685;
        public static final int create_calendar_title = 2131099686;
        public static final int decline = 2131099687;
        public static final int do_not_show_again = 2131099688;
        public static final int facebook_banner_key;
        public static final int facebook_banner_type;
        public static final int facebook_interstitial_key;
        public static final int flurry_app_key;
        public static final int smaato_banner_type;
        public static final int store_picture_message = 2131099690;
        public static final int store_picture_title = 2131099691;

        static {
            addapptr_banner_placement = 2131099675;
            addapptr_banner_type = 2131099669;
            addapptr_interstitial_placement = 2131099676;
            adincube_banner_type = 2131099670;
            adincube_key = 2131099682;
            admob_app_id = 2131099683;
            admob_banner_ad_unit = 2131099677;
            admob_banner_type = 2131099671;
            admob_interstitial_ad_unit = 2131099678;
            amazon_ads_key = 2131099684;
            amazon_banner_type = 2131099672;
            facebook_banner_key = 2131099679;
            facebook_banner_type = 2131099673;
            facebook_interstitial_key = 2131099680;
            flurry_app_key = 2131099689;
            smaato_banner_type = 2131099674;
        }
    }

    public static final class style {
        public static final int AppTheme = 2131296256;
        public static final int Theme_IAPTheme = 2131296257;
    }

    public static final class styleable {
        public static final int[] AdsAttrs;
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        static {
            int[] attrs = new int[3];
            attrs[0] = R.attr.adSize;
            attrs[1] = R.attr.adSizes;
            attrs[2] = R.attr.adUnitId;
            AdsAttrs = attrs;

            attrs = new int[3];
            attrs[0] = R.attr.imageAspectRatioAdjust;
            attrs[1] = R.attr.imageAspectRatio;
            attrs[2] = R.attr.circleCrop;
            LoadingImageView = attrs;

            attrs = new int[3];
            attrs[0] = R.attr.buttonSize;
            attrs[1] = R.attr.colorScheme;
            attrs[2] = R.attr.scopeUris;
            SignInButton = attrs;
        }
    }
}
