package com.bravilio.customer.data;

public final class R {

    public static final class anim {
        public static final int cycle_interpolator = 2130968576;
        public static final int popup_top_hide = 2130968579;
        public static final int popup_top_show = 2130968580;
        public static final int progress_round = 2130968581;
        public static final int push_left_in = 2130968584;
        public static final int push_left_out = 2130968585;
        public static final int shake = 2130968590;
    }

    public static final class drawable {
        public static final int gift1 = 2130837561;
        public static final int gift2 = 2130837562;
        public static final int gift3 = 2130837563;
        public static final int gift4 = 2130837564;
        public static final int ic_launcher = 2130837571;
        public static final int white_bg_3dp = 2130837666;
    }

    public static final class id {
        public static final int loadingImageView = 2131165528;
    }

    public static final class layout {
        public static final int layout_customprogressdialog = 2130903114;
        public static final int main = 2130903172;
    }

    public static final class string {
        public static final int app_name = 2131034113;
        public static final int hello = 2131034112;
    }

    public static final class style {
        public static final int CustomDialog = 2131099648;
        public static final int CustomProgressDialog = 2131099649;
    }
}
