package com.telnolio.iot.ui;

public final class R {
    public static final class anim {
        public static final int pickerview_dialog_scale_in = 2130772042;
        public static final int pickerview_dialog_scale_out = 2130772043;
        public static final int pickerview_slide_in_bottom = 2130772044;
        public static final int pickerview_slide_out_bottom = 2130772045;

        private anim() {}
    }

    public static final class attr {
        public static final int animation_duration = 2130968637;
        public static final int backgroud_color = 2130968661;
        public static final int backgroud_second_color = 2130968662;
        public static final int backgroud_strokeWidth = 2130968663;
        public static final int bgColor = 2130968706;
        public static final int canLeftSwipe = 2130968769;
        public static final int contentView = 2130968952;
        public static final int fraction = 2130969156;
        public static final int pickerview_dividerColor = 2130969608;
        public static final int pickerview_gravity = 2130969609;
        public static final int pickerview_lineSpacingMultiplier = 2130969610;
        public static final int pickerview_textColorCenter = 2130969611;
        public static final int pickerview_textColorOut = 2130969612;
        public static final int pickerview_textSize = 2130969613;
        public static final int progColor = 2130969633;
        public static final int radius = 2130969647;
        public static final int rightMenuView = 2130969665;
        public static final int text = 2130969819;
        public static final int textColor = 2130969863;
        public static final int textSize = 2130969881;
        public static final int text_color = 2130969883;
        public static final int text_covercolor = 2130969884;
        public static final int text_downing = 2130969885;
        public static final int text_finish = 2130969886;
        public static final int text_normal = 2130969887;
        public static final int text_pause = 2130969888;
        public static final int type = 2130969993;

        private attr() {}
    }

    public static final class color {
        public static final int pickerview_bgColor_default = 2131100541;
        public static final int pickerview_bgColor_overlay = 2131100542;
        public static final int pickerview_bg_topbar = 2131100543;
        public static final int pickerview_timebtn_nor = 2131100544;
        public static final int pickerview_timebtn_pre = 2131100545;
        public static final int pickerview_topbar_title = 2131100546;
        public static final int pickerview_wheelview_textcolor_center = 2131100547;
        public static final int pickerview_wheelview_textcolor_divider = 2131100548;
        public static final int pickerview_wheelview_textcolor_out = 2131100549;

        private color() {}
    }

    public static final class dimen {
        public static final int default_height = 2131165302;
        public static final int default_width = 2131165303;
        public static final int pickerview_textsize = 2131166171;
        public static final int pickerview_topbar_btn_textsize = 2131166172;
        public static final int pickerview_topbar_height = 2131166173;
        public static final int pickerview_topbar_padding = 2131166174;
        public static final int pickerview_topbar_title_textsize = 2131166175;
        public static final int text_size_default = 2131166201;

        private dimen() {}
    }

    public static final class drawable {
        public static final int del_but_bg = 2131231065;
        public static final int ic_done = 2131231216;
        public static final int selector_pickerview_btn = 2131232054;

        private drawable() {}
    }

    public static final class id {
        public static final int btnCancel = 2131296462;
        public static final int btnSubmit = 2131296493;
        public static final int center = 2131296661;
        public static final int content_container = 2131296725;
        public static final int day = 2131296805;
        public static final int determinate = 2131296818;
        public static final int hour = 2131297031;
        public static final int indeterminate = 2131297051;
        public static final int left = 2131297212;
        public static final int min = 2131297377;
        public static final int month = 2131297381;
        public static final int options1 = 2131297461;
        public static final int options2 = 2131297462;
        public static final int options3 = 2131297463;
        public static final int options4 = 2131297464;
        public static final int optionspicker = 2131297465;
        public static final int outmost_container = 2131297474;
        public static final int right = 2131297677;
        public static final int rv_topbar = 2131297852;
        public static final int second = 2131297914;
        public static final int timepicker = 2131298113;
        public static final int tvTitle = 2131298411;
        public static final int year = 2131298637;

        private id() {}
    }

    public static final class integer {
        public static final int animation_default_duration = 2131361794;

        private integer() {}
    }

    public static final class layout {
        public static final int include_pickerview_topbar = 2131493182;
        public static final int layout_basepickerview = 2131493244;
        public static final int pickerview_options = 2131493467;
        public static final int pickerview_time = 2131493471;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131820668;
        public static final int pickerview_cancel = 2131822285;
        public static final int pickerview_day = 2131822286;
        public static final int pickerview_hours = 2131822287;
        public static final int pickerview_minutes = 2131822288;
        public static final int pickerview_month = 2131822289;
        public static final int pickerview_seconds = 2131822290;
        public static final int pickerview_submit = 2131822291;
        public static final int pickerview_year = 2131822292;

        private string() {}
    }

    public static final class style {
        public static final int custom_dialog2 = 2131887285;
        public static final int pickerview_dialogAnim = 2131887319;

        private style() {}
    }

    public static final class styleable {
        public static final int[] DownloadProgressButton = {
                2130968637,
                2130968661,
                2130968662,
                2130968663,
                2130969647,
                2130969883,
                2130969884,
                2130969885,
                2130969886,
                2130969887,
                2130969888
        };
        public static final int DownloadProgressButton_animation_duration = 0;
        public static final int DownloadProgressButton_backgroud_color = 1;
        public static final int DownloadProgressButton_backgroud_second_color = 2;
        public static final int DownloadProgressButton_backgroud_strokeWidth = 3;
        public static final int DownloadProgressButton_radius = 4;
        public static final int DownloadProgressButton_text_color = 5;
        public static final int DownloadProgressButton_text_covercolor = 6;
        public static final int DownloadProgressButton_text_downing = 7;
        public static final int DownloadProgressButton_text_finish = 8;
        public static final int DownloadProgressButton_text_normal = 9;
        public static final int DownloadProgressButton_text_pause = 10;
        public static final int[] ProgressButton = {
                2130968706,
                2130969633,
                2130969819,
                2130969863,
                2130969881,
                2130969993
        };
        public static final int ProgressButton_bgColor = 0;
        public static final int ProgressButton_progColor = 1;
        public static final int ProgressButton_text = 2;
        public static final int ProgressButton_textColor = 3;
        public static final int ProgressButton_textSize = 4;
        public static final int ProgressButton_type = 5;
        public static final int[] SwipeMenuLayout = {
                2130968769,
                2130968952,
                2130969156,
                2130969665
        };
        public static final int SwipeMenuLayout_canLeftSwipe = 0;
        public static final int SwipeMenuLayout_contentView = 1;
        public static final int SwipeMenuLayout_fraction = 2;
        public static final int SwipeMenuLayout_rightMenuView = 3;
        public static final int[] pickerview = {
                2130969608,
                2130969609,
                2130969610,
                2130969611,
                2130969612,
                2130969613,
                2130970028,
                2130970029,
                2130970030,
                2130970031,
                2130970032,
                2130970033,
                2130970034
        };
        public static final int pickerview_pickerview_dividerColor = 0;
        public static final int pickerview_pickerview_gravity = 1;
        public static final int pickerview_pickerview_lineSpacingMultiplier = 2;
        public static final int pickerview_pickerview_textColorCenter = 3;
        public static final int pickerview_pickerview_textColorOut = 4;
        public static final int pickerview_pickerview_textSize = 5;
        public static final int pickerview_wheelview_dividerColor = 6;
        public static final int pickerview_wheelview_dividerWidth = 7;
        public static final int pickerview_wheelview_gravity = 8;
        public static final int pickerview_wheelview_lineSpacingMultiplier = 9;
        public static final int pickerview_wheelview_textColorCenter = 10;
        public static final int pickerview_wheelview_textColorOut = 11;
        public static final int pickerview_wheelview_textSize = 12;

        private styleable() {}
    }
}
