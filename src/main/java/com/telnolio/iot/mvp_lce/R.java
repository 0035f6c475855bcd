package com.telnolio.iot.mvp_lce;

public final class R {

    public static final class dimen {
        public static final int lce_content_view_animation_translate_y = 2131165387;

        private dimen() {
        }
    }

    public static final class layout {
        public static final int empty_view = 2131493130;
        public static final int error_view = 2131493132;
        public static final int fragment_recycler_view = 2131493164;
        public static final int fragment_recycler_view_1 = 2131493165;
        public static final int loading_view = 2131493287;


        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820668;


        public static final int data_is_empty = 2131820917;

        public static final int electronic_fence_link_title = 2131820981;


        public static final int network_unusable = 2131821478;


        private string() {
        }
    }


    public static final class drawable {
        public static final int custom_progress = 2131231062;
        public static final int ic_cloud_off = 2131231162;

        public static final int ic_empty = 2131231222;

        public static final int ic_load = 2131231255;
        public static final int ic_wheel = 2131231392;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_link_device = 2131296508;
        public static final int contentView = 2131296724;


        public static final int emptyView = 2131296878;
        public static final int errorView = 2131296891;

        public static final int loadingView = 2131297323;

        public static final int radioGroup = 2131297615;

        public static final int recyclerView = 2131297672;

        private id() {
        }
    }


    public static final class integer {
        public static final int lce_content_view_show_animation_time = 2131361806;
        public static final int lce_error_view_show_animation_time = 2131361807;

        private integer() {
        }
    }


    public static final class color {
        public static final int itemTextColor = 2131099828;

        public static final int colorPrimary = 2131099736;
        public static final int colorPrimaryDark = 2131099737;
        public static final int colorAccent = 2131099729;

        public static final int warning = 2131100627;

        public static final int color_19EEBF = 2131099741;
        public static final int color_1FC8A9 = 2131099742;
        public static final int colorYello = 2131099739;
        public static final int colorBlack = 2131099732;
        public static final int allDefaultColor = 2131099685;
        public static final int gray = 2131099818;
        public static final int black_40 = 2131099701;


        public static final int colorBlue30 = 2131099733;
        public static final int colorBlue50 = 2131099734;
        public static final int colorBlue70 = 2131099735;

        public static final int tab_text_color = 2131100616;
        public static final int divisionColor50 = 2131099809;

        private color() {
        }
    }
}
