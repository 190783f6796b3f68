package com.facebook.ads;

public final class R {
    public static final class attr {
        public static final int adSize = 2130772052;
        public static final int adSizes = 2130772053;
        public static final int adUnitId = 2130772054;
        public static final int buttonSize = 2130772260;
        public static final int circleCrop = 2130772227;
        public static final int colorScheme = 2130772261;
        public static final int imageAspectRatio = 2130772226;
        public static final int imageAspectRatioAdjust = 2130772225;
        public static final int layoutManager = 2130772238;
        public static final int reverseLayout = 2130772240;
        public static final int scopeUris = 2130772262;
        public static final int spanCount = 2130772239;
        public static final int stackFromEnd = 2130772241;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131361908;
        public static final int common_google_signin_btn_text_dark_default = 2131361835;
        public static final int common_google_signin_btn_text_dark_disabled = 2131361836;
        public static final int common_google_signin_btn_text_dark_focused = 2131361837;
        public static final int common_google_signin_btn_text_dark_pressed = 2131361838;
        public static final int common_google_signin_btn_text_light = 2131361909;
        public static final int common_google_signin_btn_text_light_default = 2131361839;
        public static final int common_google_signin_btn_text_light_disabled = 2131361840;
        public static final int common_google_signin_btn_text_light_focused = 2131361841;
        public static final int common_google_signin_btn_text_light_pressed = 2131361842;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165307;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165308;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165309;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837637;
        public static final int common_google_signin_btn_icon_dark = 2130837638;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837639;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837640;
        public static final int common_google_signin_btn_icon_light = 0x7f02008b;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f02008c;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f02008d;
        public static final int common_google_signin_btn_text_dark = 0x7f02008f;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f020090;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f020091;
        public static final int common_google_signin_btn_text_light = 0x7f020094;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020095;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020096;
    }
    public static final class id {
        public static final int adjust_height = 2131427396;
        public static final int adjust_width = 2131427397;
        public static final int auto = 2131427406;
        public static final int button = 2131427415;
        public static final int center = 2131427417;
        public static final int dark = 2131427407;
        public static final int icon_only = 2131427403;
        public static final int item_touch_helper_previous_elevation = 2131427348;
        public static final int light = 2131427408;
        public static final int none = 2131427366;
        public static final int normal = 2131427374;
        public static final int radio = 2131427452;
        public static final int standard = 2131427404;
        public static final int text = 2131427354;
        public static final int text2 = 2131427355;
        public static final int wide = 2131427405;
        public static final int wrap_content = 2131427388;
    }
    public static final class integer {
        public static final int google_play_services_version = 2131492867;
    }
    public static final class string {
        public static final int common_google_play_services_enable_button = 2131099690;
        public static final int common_google_play_services_enable_text = 2131099691;
        public static final int common_google_play_services_enable_title = 2131099692;
        public static final int common_google_play_services_install_button = 2131099693;
        public static final int common_google_play_services_install_text = 2131099694;
        public static final int common_google_play_services_install_title = 2131099695;
        public static final int common_google_play_services_notification_ticker = 2131099697;
        public static final int common_google_play_services_unknown_issue = 2131099698;
        public static final int common_google_play_services_unsupported_text = 2131099699;
        public static final int common_google_play_services_update_button = 2131099700;
        public static final int common_google_play_services_update_text = 2131099701;
        public static final int common_google_play_services_update_title = 2131099702;
        public static final int common_google_play_services_updating_text = 2131099703;
        public static final int common_google_play_services_wear_update_text = 2131099704;
        public static final int common_open_on_phone = 2131099705;
        public static final int common_signin_button_text = 2131099706;
        public static final int common_signin_button_text_long = 2131099707;
    }
    public static final class style {
        public static final int Theme_IAPTheme = 2131231031;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = {2130772052, 2130772053, 2130772054};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {2130772225, 2130772226, 2130772227};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] RecyclerView = {16842948, 16842993, 2130772238, 2130772239, 2130772240, 2130772241,
                                                  2130772242, 2130772243, 2130772244, 2130772245, 2130772246};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] SignInButton = {2130772260, 2130772261, 2130772262};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
