package com.bravilio.customer.help;

public final class R {
	
    public static final class anim {
        public static final int cycle_interpolator=0x7f040000;
        public static final int popup_top_hide=0x7f040003;
        public static final int popup_top_show=0x7f040004;
        public static final int push_left_in=0x7f040008;
        public static final int push_left_out=0x7f040009;
        public static final int shake=0x7f04000e;
    }
        public static final class drawable {
        public static final int ic_launcher=0x7f020043;
    }
    
    public static final class layout {
        public static final int main=0x7f030084;
    }
    
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
