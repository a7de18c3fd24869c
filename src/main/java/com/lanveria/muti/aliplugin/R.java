package com.lanveria.muti.aliplugin;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int app_name = 2131427376;
    }

    public static final class raw {
        private raw() {}

        public static final int aliplugin = 2131361792;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher = 2131099734;
        public static final int msp_icon = 2131099747;
    }
}
