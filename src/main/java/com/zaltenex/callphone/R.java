package com.zaltenex.callphone;

public final class R {
    private R() {
    }

    public static final class animator {
        public static final int slide_in = 2130837530;
        public static final int slide_out = 2130837531;

        private animator() {
        }
    }

    public static final class array {
        public static final int waveSideBarLetters = 2130903093;

        private array() {
        }
    }

    public static final class attr {
        public static final int circle_color = 2130968804;
        public static final int cp_backgroundColor = 2130968911;
        public static final int cp_chooseTextColor = 2130968912;
        public static final int cp_circleRadius = 2130968913;
        public static final int cp_hintTextSize = 2130968914;
        public static final int cp_radius = 2130968915;
        public static final int cp_textColor = 2130968916;
        public static final int cp_textSize = 2130968917;
        public static final int layoutManager = 2130969221;
        public static final int reverseLayout = 2130970026;
        public static final int spanCount = 2130970118;
        public static final int stackFromEnd = 2130970203;

        private attr() {
        }
    }

    public static final class color {
        public static final int cp_line_color = 2131099879;
        public static final int cp_tab_bg_normal_color = 2131099880;
        public static final int cp_tab_bg_selected_color = 2131099881;
        public static final int cp_text_normal = 2131099882;
        public static final int cp_text_selected = 2131099883;
        public static final int cp_transparent = 2131099884;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cp_call_list_item_height = 2131165300;
        public static final int cp_chooseTextSize = 2131165301;
        public static final int cp_circleRadius = 2131165302;
        public static final int cp_dial_btn_height = 2131165303;
        public static final int cp_dial_key_height = 2131165304;
        public static final int cp_dial_key_text_size = 2131165305;
        public static final int cp_dial_number_text_size = 2131165306;
        public static final int cp_hintTextSize = 2131165307;
        public static final int cp_padding = 2131165308;
        public static final int cp_radius = 2131165309;
        public static final int cp_tab_height = 2131165310;
        public static final int cp_text_size_big = 2131165311;
        public static final int cp_text_size_bigger = 2131165312;
        public static final int cp_text_size_normal = 2131165313;
        public static final int cp_text_size_small = 2131165314;
        public static final int cp_text_size_smaller = 2131165315;
        public static final int cp_title_height = 2131165316;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165464;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165465;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165466;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int cp_add_normal = 2131231052;
        public static final int cp_add_selected = 2131231053;
        public static final int cp_add_selector = 2131231054;
        public static final int cp_call_normal = 2131231055;
        public static final int cp_call_selected = 2131231056;
        public static final int cp_circle_normal = 2131231057;
        public static final int cp_circle_selected = 2131231058;
        public static final int cp_contacts_normal = 2131231059;
        public static final int cp_contacts_selected = 2131231060;
        public static final int cp_delete_normal = 2131231061;
        public static final int cp_delete_selected = 2131231062;
        public static final int cp_delete_selector = 2131231063;
        public static final int cp_dial_normal = 2131231064;
        public static final int cp_dial_plate_normal = 2131231065;
        public static final int cp_dial_plate_selected = 2131231066;
        public static final int cp_dial_selected = 2131231067;
        public static final int cp_dial_selector = 2131231068;
        public static final int cp_dialog_gray_bg = 2131231069;
        public static final int cp_dialpad_bg_selector = 2131231070;
        public static final int cp_ic_delete = 2131231071;
        public static final int cp_ic_search = 2131231072;
        public static final int cp_icon = 2131231073;
        public static final int cp_in = 2131231074;
        public static final int cp_out = 2131231075;
        public static final int cp_permission_lose = 2131231076;
        public static final int cp_play = 2131231077;
        public static final int cp_progress_loading = 2131231078;
        public static final int cp_progress_rote = 2131231079;
        public static final int cp_pulltorefresh_arrow = 2131231080;
        public static final int cp_record_normal = 2131231081;
        public static final int cp_record_selected = 2131231082;
        public static final int cp_record_selector = 2131231083;
        public static final int cp_selector_tab_background = 2131231084;
        public static final int cp_shape_corner = 2131231085;
        public static final int cp_stop = 2131231086;
        public static final int cp_tab_bg = 2131231087;
        public static final int cp_tab_bg_color_selector = 2131231088;
        public static final int cp_tab_call = 2131231089;
        public static final int cp_tab_contacts = 2131231090;
        public static final int cp_tab_dial_selector = 2131231091;
        public static final int cp_tab_history_selector = 2131231092;
        public static final int cp_tab_record = 2131231093;
        public static final int cp_tab_text_color_selector = 2131231094;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cb_record = 2131296765;
        public static final int det_key_number = 2131296985;
        public static final int eight = 2131297103;
        public static final int filter_edit = 2131297268;
        public static final int five = 2131297279;
        public static final int fl_add = 2131297281;
        public static final int fl_delete = 2131297283;
        public static final int four = 2131297300;
        public static final int imageview = 2131297437;
        public static final int img_dial_call = 2131297458;
        public static final int img_in_or_out = 2131297463;
        public static final int item_touch_helper_previous_elevation = 2131297608;
        public static final int left = 2131297819;
        public static final int ll_right = 2131297934;
        public static final int ll_xlistview_header_time = 2131297951;
        public static final int lv_call = 2131297975;
        public static final int nine = 2131298132;
        public static final int one = 2131298238;
        public static final int pound = 2131298475;
        public static final int realtabcontent = 2131298702;
        public static final int right = 2131298798;
        public static final int rv = 2131298864;
        public static final int seven = 2131299041;
        public static final int sideBar = 2131299099;
        public static final int six = 2131299115;
        public static final int star = 2131299174;
        public static final int textview = 2131299284;
        public static final int three = 2131299295;
        public static final int tl_dialpad = 2131299324;
        public static final int tvName = 2131299399;
        public static final int tv_address = 2131299428;
        public static final int tv_call_date = 2131299453;
        public static final int tv_call_duration = 2131299454;
        public static final int tv_call_time = 2131299455;
        public static final int tv_cancel = 2131299456;
        public static final int tv_key_number = 2131299577;
        public static final int tv_msg = 2131299611;
        public static final int tv_name_or_number = 2131299614;
        public static final int tv_title = 2131299779;
        public static final int tv_virtual_number = 2131299810;
        public static final int two = 2131299826;
        public static final int view_menu = 2131299985;
        public static final int view_start = 2131299988;
        public static final int xlistview_footer_content = 2131300086;
        public static final int xlistview_footer_hint_ready = 2131300087;
        public static final int xlistview_footer_hint_textview = 2131300088;
        public static final int xlistview_footer_load = 2131300089;
        public static final int xlistview_footer_loading = 2131300090;
        public static final int xlistview_header_arrow = 2131300091;
        public static final int xlistview_header_content = 2131300092;
        public static final int xlistview_header_hint_textview = 2131300093;
        public static final int xlistview_header_progressbar = 2131300094;
        public static final int xlistview_header_text = 2131300095;
        public static final int xlistview_header_time = 2131300096;
        public static final int zero = 2131300100;

        private id() {
        }
    }

    public static final class layout {
        public static final int cp_activity_call = 2131493148;
        public static final int cp_call_list_item = 2131493149;
        public static final int cp_dialog_progress_layout = 2131493150;
        public static final int cp_dialpad_key = 2131493151;
        public static final int cp_fragment_contacts = 2131493152;
        public static final int cp_fragment_dial = 2131493153;
        public static final int cp_fragment_history = 2131493154;
        public static final int cp_item_name = 2131493155;
        public static final int cp_phone_window = 2131493156;
        public static final int cp_tab_item_view = 2131493157;
        public static final int cp_xlistview_footer = 2131493158;
        public static final int cp_xlistview_header = 2131493159;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820691;
        public static final int cp_contacts = 2131820838;
        public static final int cp_default_number = 2131820839;
        public static final int cp_history_dial = 2131820840;
        public static final int cp_keypad_dial = 2131820841;
        public static final int cp_xlistview_footer_hint_normal = 2131820842;
        public static final int cp_xlistview_footer_hint_ready = 2131820843;
        public static final int cp_xlistview_footer_loading = 2131820844;
        public static final int cp_xlistview_header_hint_loading = 2131820845;
        public static final int cp_xlistview_header_hint_normal = 2131820846;
        public static final int cp_xlistview_header_hint_ready = 2131820847;
        public static final int cp_xlistview_header_last_time = 2131820848;
        public static final int dialpad_0_number = 2131820967;
        public static final int dialpad_1_number = 2131820968;
        public static final int dialpad_2_number = 2131820969;
        public static final int dialpad_3_number = 2131820970;
        public static final int dialpad_4_number = 2131820971;
        public static final int dialpad_5_number = 2131820972;
        public static final int dialpad_6_number = 2131820973;
        public static final int dialpad_7_number = 2131820974;
        public static final int dialpad_8_number = 2131820975;
        public static final int dialpad_9_number = 2131820976;
        public static final int dialpad_pound_number = 2131820977;
        public static final int dialpad_star_number = 2131820978;
        public static final int read_contacts_permission = 2131821821;
        public static final int read_phone_permission = 2131821822;

        private string() {
        }
    }

    public static final class style {
        public static final int CpAppBaseTheme = 2131886344;
        public static final int CpDialogNoBg = 2131886345;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CpCircleRotateView = new int[]{2130968804};
        public static final int CpCircleRotateView_circle_color = 0;
        public static final int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969221, 2130970026, 2130970118, 2130970203};
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
        public static final int[] waveSideBar = new int[]{2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917};
        public static final int waveSideBar_cp_backgroundColor = 0;
        public static final int waveSideBar_cp_chooseTextColor = 1;
        public static final int waveSideBar_cp_circleRadius = 2;
        public static final int waveSideBar_cp_hintTextSize = 3;
        public static final int waveSideBar_cp_radius = 4;
        public static final int waveSideBar_cp_textColor = 5;
        public static final int waveSideBar_cp_textSize = 6;

        private styleable() {
        }
    }
}
