package com.obronia.common.kline;

public final class R {

    public static final class style {

        public static final int AppBaseTheme = 2131427340;

        public static final int AppTheme = 2131427471;
    }

    public static final class string {

        public static final int action_settings = 2131165316;

        public static final int app_name = 2131165206;

        public static final int hello_world = 2131165434;
    }

    public static final class menu {

        public static final int main = 2131689472;
    }

    public static final class layout {

        public static final int activity_main = 2130903100;
    }

    public static final class id {

        public static final int action_settings = 2131625591;

        public static final int container = 2131624263;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837883;
    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 2131361823;

        public static final int activity_vertical_margin = 2131361878;
    }

    public static final class color {

        public static final int color_000000 = 2131558431;

        public static final int color_0c0c0f = 2131558435;

        public static final int color_19568eff = 2131558437;

        public static final int color_1e1e26 = 2131558438;

        public static final int color_1f1d28 = 2131558439;

        public static final int color_262834 = 2131558442;

        public static final int color_282b3a = 2131558444;

        public static final int color_282f49 = 2131558445;

        public static final int color_2b2f40 = 2131558447;

        public static final int color_2c2c34 = 2131558448;

        public static final int color_303F9F = 2131558449;

        public static final int color_343637 = 2131558451;

        public static final int color_39568eff = 2131558453;

        public static final int color_3F51B5 = 2131558454;

        public static final int color_4d4d5d = 2131558459;

        public static final int color_528bf4 = 2131558461;

        public static final int color_568eff = 2131558464;

        public static final int color_56c054 = 2131558465;

        public static final int color_56c156 = 2131558466;

        public static final int color_578ffe = 2131558468;

        public static final int color_5d626e = 2131558469;

        public static final int color_5e626e = 2131558470;

        public static final int color_75000000 = 2131558473;

        public static final int color_FF4081 = 2131558484;

        public static final int color_c29f5f = 2131558497;

        public static final int color_c7c7c8 = 2131558499;

        public static final int color_cd72c9 = 2131558501;

        public static final int color_dba248 = 2131558506;

        public static final int color_e4ef51 = 2131558510;

        public static final int color_e7e7e7 = 2131558511;

        public static final int color_ececeb = 2131558512;

        public static final int color_f9f9f9 = 2131558521;

        public static final int color_ff5949 = 2131558523;

        public static final int white = 2131558701;
    }
}
