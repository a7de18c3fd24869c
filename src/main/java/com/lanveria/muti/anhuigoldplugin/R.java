package com.lanveria.muti.anhuigoldplugin;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int app_name = 2131427376;
    }

    public static final class raw {
        private raw() {}

        public static final int anhuigoldplugin = 2131361793;
    }
}
