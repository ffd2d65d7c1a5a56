package com.service.promotion;

public final class R {
    public static final class anim {
        public static final int promotion_topapp_decelerate_interpolator=0x7f040002;
        public static final int promotion_topapp_grow_fade_in=0x7f040003;
        public static final int promotion_topapp_grow_fade_out=0x7f040004;
    }
    public static final class color {
        public static final int menu_item_bg_normal=0x7f060001;
        public static final int menu_item_bg_selected_blue=0x7f060003;
        public static final int menu_item_bg_selected_green=0x7f060004;
        public static final int menu_item_bg_selected_red=0x7f060002;
        public static final int menu_item_bg_selected_black=0x7f060005;
        public static final int menu_item_divide=0x7f060006;
        public static final int menu_item_title=0x7f060000;
        public static final int transparent=0x7f060007;
        public static final int dialog_list_item_click=0x7f060008;
    }
    public static final class drawable {
        public static final int dialog_bg_promotion_menu=0x7f02002c;
        public static final int selector_promotion_topapp_menu_item_bg_black=0x7f020062;
        public static final int selector_promotion_topapp_menu_item_bg_blue=0x7f020063;
        public static final int selector_promotion_topapp_menu_item_bg_green=0x7f020064;
        public static final int selector_promotion_topapp_menu_item_bg_red=0x7f020065;
        public static final int check_box_bg_normal=0x7f020023;
        public static final int check_box_bg_selected_theme_black=0x7f020024;
        public static final int check_box_bg_selected_theme_blue=0x7f020025;
        public static final int check_box_bg_selected_theme_green=0x7f020026;
        public static final int check_box_bg_selected_theme_red=0x7f020027;
        public static final int default_ads=0x7f020029;
        public static final int dialog_bg_promotion_context=0x7f02002a;
        public static final int dialog_bg_promotion_custom_dialog=0x7f02002b;
        public static final int ic_promotion_context_dialog_icon=0x7f020034;
        public static final int ic_promotion_topapp=0x7f020035;
        public static final int selector_promotion_topapp_menu_item=0x7f020061;
        public static final int selector_promotion_topapp_toggle_theme_black=0x7f020066;
        public static final int selector_promotion_topapp_toggle_theme_blue=0x7f020067;
        public static final int selector_promotion_topapp_toggle_theme_green=0x7f020068;
        public static final int selector_promotion_topapp_toggle_theme_red=0x7f020069;
    }
    public static final class id {
        public static final int dialog_full_screen=0x7f0b002b;
        public static final int TopAppsWebView=0x7f0b0015;
        public static final int SplashWindowAdLayout=0x7f0b0023;
        public static final int SplashWindowBgAdImageView=0x7f0b0024;
        public static final int SplashWindowAdGifView=0x7f0b0025;
        public static final int SplashWindowSkipImageView=0x7f0b0026;
        public static final int PromotionToggleDialogCheckBox=0x7f0b002a;
        public static final int PromotionToggleDialogTitleTextView=0x7f0b0027;
        public static final int PromotionToggleDialogContentLayout=0x7f0b0028;
        public static final int PromotionToggleDialogMessageTextView=0x7f0b0029;
        public static final int quit_dialog_content=0x7f0b002c;
        public static final int quit_dialog_content_panel=0x7f0b002d;
        public static final int quit_promote_ads_static_iamge=0x7f0b002e;
        public static final int quit_promote_ads_gif_iamge=0x7f0b002f;
        public static final int quit_promote_bottom_layout=0x7f0b0030;
        public static final int quit_promote_left_btn=0x7f0b0031;
        public static final int quit_promote_right_btn=0x7f0b0033;
        public static final int quit_promote_middle_btn=0x7f0b0032;
        public static final int quit_dialog_head_logo=0x7f0b0034;
        public static final int quit_promote_head_layout=0x7f0b0035;
        public static final int quit_promote_dialog_icon_imageview=0x7f0b0036;
        public static final int quit_promote_dialog_title_textview=0x7f0b0037;
        public static final int quit_promote_middle_layout=0x7f0b0038;
    }
    public static final class layout {
        public static final int activity_promotion_topapp=0x7f030007;
        public static final int layout_promotion_splash_window_bottom_ad=0x7f030011;
        public static final int layout_promotion_splash_window_center_ad=0x7f030012;
        public static final int layout_promotion_splash_window_full_screen_ad=0x7f030013;
        public static final int layout_promotion_topapp_toggle_dialog=0x7f030014;
        public static final int layout_quit_promote_dialog_game=0x7f030015;
        public static final int layout_quit_promote_dialog_normal=0x7f030016;
    }
    public static final class string {
        public static final int notification_service=0x7f070006;
        public static final int promotion_menu_back=0x7f070007;
        public static final int promotion_menu_exit=0x7f070008;
        public static final int promotion_menu_setting=0x7f070009;
        public static final int promotion_notification_tip_dailog_title=0x7f07000a;
        public static final int promotion_notification_tip_dailog_message=0x7f07000b;
        public static final int promotion_notification_title=0x7f07000c;
        public static final int quit_promote_btn_install=0x7f070001;
        public static final int quit_promote_btn_quit=0x7f070000;
        public static final int quit_promote_btn_more=0x7f070002;
        public static final int quit_promote_btn_about=0x7f070003;
        public static final int quit_promote_btn_share=0x7f070004;
        public static final int quit_promote_btn_topapps=0x7f070005;
    }
    public static final class style {
        public static final int MenuDialog=0x7f080000;
        public static final int PopupAnimation=0x7f080001;
        public static final int BasicDialog=0x7f080002;
        public static final int FullScreenDialog=0x7f080003;
    }
}
