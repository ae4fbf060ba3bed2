package com.calvora.base;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static int uwan_color_1eb9ee = 2131034116;
        public static int uwan_color_434343 = 2131034114;
        public static int uwan_color_737373 = 2131034115;
        public static int uwan_color_c9c9c9 = 2131034113;
        public static int uwan_color_eaeaeaea = 2131034118;
        public static int uwan_color_f2eaeaea = 2131034112;
        public static int uwan_color_f8b551 = 2131034117;
    }

    public static final class dimen {
        public static int uwan_ui_tip_textSize_12 = 2131099654;
        public static int uwan_ui_tip_textSize_14 = 2131099653;
        public static int uwan_ui_tip_textSize_15 = 2131099652;
        public static int uwan_ui_tip_textSize_16 = 2131099651;
        public static int uwan_ui_tip_textSize_18 = 2131099650;
        public static int uwan_ui_tip_textSize_20 = 2131099649;
        public static int uwan_ui_tip_textSize_22 = 2131099648;
    }

    public static final class drawable {
        public static int uwan_ui_tipbox_bg = 2130837504;
        public static int uwan_ui_tipbox_cancel_btn_bg = 2130837505;
        public static int uwan_ui_tipbox_comfrim_btn_bg = 2130837506;
    }

    public static final class id {
        public static int uwan_tip_cancel_btn = 2131165186;
        public static int uwan_tip_confrim_btn = 2131165187;
        public static int uwan_tip_linearlayout = 2131165184;
        public static int uwan_tip_msg = 2131165185;
    }

    public static final class layout {
        public static int uwan_tip_exit = 2130903040;
    }

    public static final class string {
        public static int app_name = 2130968576;
        public static int uwan_exit_tip_cancel_btn_label = 2130968577;
        public static int uwan_exit_tip_confrim_btn_label = 2130968578;
    }
}
