package com.nortetix.bmx.a;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int TextColor=0x7f040004;
        public static final int background=0x7f04000e;
        public static final int bgColor=0x7f040005;
        public static final int bg_linht=0x7f040009;
        public static final int black=0x7f040003;
        public static final int darkGray=0x7f040007;
        public static final int deepGray=0x7f04000a;
        public static final int editGray=0x7f040008;
        public static final int gold=0x7f040001;
        public static final int lightBlue=0x7f04000c;
        public static final int lightGray=0x7f04000b;
        public static final int lightOrangle=0x7f04000d;
        public static final int list_line=0x7f040011;
        public static final int listview_select=0x7f040012;
        public static final int over_content_1=0x7f04000f;
        public static final int over_content_2=0x7f040010;
        public static final int red=0x7f040006;
        public static final int transparent=0x7f040002;
        public static final int white=0x7f040000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int back_press=0x7f020001;
        public static final int back_selector=0x7f020002;
        public static final int bg_browser_bottom=0x7f020003;
        public static final int bg_btn_all=0x7f020004;
        public static final int bg_list_bottom=0x7f020005;
        public static final int bg_menu=0x7f020006;
        public static final int browser_next=0x7f020007;
        public static final int browser_pre=0x7f020008;
        public static final int btn_menu=0x7f020009;
        public static final int btn_menu_press=0x7f02000a;
        public static final int btn_menu_selector=0x7f02000b;
        public static final int clear=0x7f02000c;
        public static final int clear_en=0x7f02000d;
        public static final int clear_press=0x7f02000e;
        public static final int clear_press_en=0x7f02000f;
        public static final int clear_selector_en=0x7f020010;
        public static final int clear_selector_zh=0x7f020011;
        public static final int del=0x7f020012;
        public static final int icon=0x7f020013;
        public static final int loading=0x7f020014;
        public static final int menu_go=0x7f020015;
        public static final int menu_line=0x7f020016;
        public static final int menu_topimage=0x7f020017;
        public static final int more=0x7f020018;
        public static final int more_en=0x7f020019;
        public static final int more_press=0x7f02001a;
        public static final int more_press_en=0x7f02001b;
        public static final int more_selector_en=0x7f02001c;
        public static final int more_selector_zh=0x7f02001d;
        public static final int page_next=0x7f02001e;
        public static final int page_next_press=0x7f02001f;
        public static final int page_next_selector=0x7f020020;
        public static final int page_pre=0x7f020021;
        public static final int page_pre_press=0x7f020022;
        public static final int page_pre_selector=0x7f020023;
        public static final int recommend=0x7f020024;
        public static final int save=0x7f020025;
        public static final int saved=0x7f020026;
        public static final int set=0x7f020027;
        public static final int set_en=0x7f020028;
        public static final int set_press=0x7f020029;
        public static final int set_press_en=0x7f02002a;
        public static final int set_selector_en=0x7f02002b;
        public static final int set_selector_zh=0x7f02002c;
        public static final int share=0x7f02002d;
        public static final int sort=0x7f02002e;
        public static final int sort001=0x7f02002f;
        public static final int sort_backgroud=0x7f020030;
        public static final int splash=0x7f020031;
        public static final int titlebar=0x7f020032;
    }
    public static final class id {
        public static final int action_settings=0x7f09003b;
        public static final int ads=0x7f090036;
        public static final int browser__rl_img=0x7f09000a;
        public static final int browser_ads=0x7f090008;
        public static final int browser_bottombar=0x7f090003;
        public static final int browser_img=0x7f09000b;
        public static final int browser_img_next=0x7f090007;
        public static final int browser_img_pre=0x7f090004;
        public static final int browser_save=0x7f090006;
        public static final int browser_set=0x7f090009;
        public static final int browser_share=0x7f090005;
        public static final int browser_title_img=0x7f090001;
        public static final int browser_title_text=0x7f090002;
        public static final int browser_titlebar=0x7f090000;
        public static final int col_grid=0x7f09000c;
        public static final int content=0x7f090032;
        public static final int content_content=0x7f090037;
        public static final int content_title_img=0x7f090034;
        public static final int content_title_text=0x7f090035;
        public static final int content_titlebar=0x7f090033;
        public static final int item_col=0x7f09000d;
        public static final int item_col_img=0x7f09000e;
        public static final int item_list_image=0x7f090010;
        public static final int item_rec=0x7f09000f;
        public static final int item_rec_img=0x7f090011;
        public static final int item_sort_img=0x7f090012;
        public static final int item_sort_text=0x7f090013;
        public static final int list_ads=0x7f09001b;
        public static final int list_grid=0x7f09001c;
        public static final int list_page_change=0x7f090017;
        public static final int list_page_next=0x7f09001a;
        public static final int list_page_num=0x7f090019;
        public static final int list_page_pre=0x7f090018;
        public static final int list_title_img=0x7f090015;
        public static final int list_title_text=0x7f090016;
        public static final int list_titlebar=0x7f090014;
        public static final int menu=0x7f09001e;
        public static final int menu_clear=0x7f090031;
        public static final int menu_line01=0x7f090020;
        public static final int menu_line02=0x7f090025;
        public static final int menu_line03=0x7f09002a;
        public static final int menu_line04=0x7f09002f;
        public static final int menu_more=0x7f090030;
        public static final int menu_rec=0x7f090021;
        public static final int menu_rec_go=0x7f090024;
        public static final int menu_rec_img=0x7f090022;
        public static final int menu_rec_text=0x7f090023;
        public static final int menu_saved=0x7f09002b;
        public static final int menu_saved_go=0x7f09002e;
        public static final int menu_saved_img=0x7f09002c;
        public static final int menu_saved_text=0x7f09002d;
        public static final int menu_sort=0x7f090026;
        public static final int menu_sort_go=0x7f090029;
        public static final int menu_sort_img=0x7f090027;
        public static final int menu_sort_text=0x7f090028;
        public static final int menu_top_img=0x7f09001f;
        public static final int rec_grid=0x7f090038;
        public static final int slidingLayout=0x7f09001d;
        public static final int sort_grid=0x7f090039;
        public static final int start_image=0x7f09003a;
    }
    public static final class layout {
        public static final int browser=0x7f030000;
        public static final int col=0x7f030001;
        public static final int item_col=0x7f030002;
        public static final int item_list=0x7f030003;
        public static final int item_rec=0x7f030004;
        public static final int item_sort=0x7f030005;
        public static final int list=0x7f030006;
        public static final int main=0x7f030007;
        public static final int rec=0x7f030008;
        public static final int sort=0x7f030009;
        public static final int splash=0x7f03000a;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int appraise=0x7f060018;
        public static final int browser=0x7f060021;
        public static final int clear_s=0x7f060022;
        public static final int conn_f=0x7f06000d;
        public static final int del_cancel=0x7f06001e;
        public static final int del_message=0x7f06001d;
        public static final int del_ok=0x7f06001f;
        public static final int del_s=0x7f060020;
        public static final int desc=0x7f060006;
        public static final int exit=0x7f060017;
        public static final int hello_user=0x7f060019;
        public static final int hello_world=0x7f060002;
        public static final int img_first=0x7f060008;
        public static final int img_last=0x7f060009;
        public static final int loading=0x7f060023;
        public static final int menu_rec=0x7f060003;
        public static final int menu_saved=0x7f060005;
        public static final int menu_sort=0x7f060004;
        public static final int page=0x7f06000a;
        public static final int page_first=0x7f06000b;
        public static final int page_last=0x7f06000c;
        public static final int save_f=0x7f060015;
        public static final int save_no=0x7f060016;
        public static final int save_s=0x7f060014;
        public static final int say_to_user=0x7f06001a;
        public static final int setwallpaper=0x7f060011;
        public static final int setwallpaper_f=0x7f060013;
        public static final int setwallpaper_s=0x7f060012;
        public static final int sharedtext1=0x7f06001b;
        public static final int sharedtext2=0x7f06001c;
        public static final int title=0x7f060007;
        public static final int title_home=0x7f06000e;
        public static final int title_saved=0x7f060010;
        public static final int title_sort=0x7f06000f;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
        public static final int ContentOverlay=0x7f070002;
        public static final int loading_dialog=0x7f070001;
        public static final int menu_child=0x7f070003;
        public static final int menu_line=0x7f070004;
    }
}
