package com.alnorio.widget.loading;

public final class R {

    public static final class style {
        public static final int Dialog_AppCompat_Loading = 2131361926;
        public static final int Widget_AppCompat_Loading = 2131362184;
    }

    public static final class string {
        public static final int loading_default_message = 2131230844;
    }

    public static final class layout {
        public static final int loading_progressbar_vertical_material = 2130968685;
    }

    public static final class drawable {
        public static final int loading_progressbar_vertical_material = 2130838214;
    }

    public static final class color {
        public static final int bg_loading_material = 2131558415;
    }
}
