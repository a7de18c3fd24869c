/*
 * Shared constants: property keys, share-platform codes, and carrier codes used for platform and
 * SIM types.
 */
package com.lanveria.muti.constant;

public class PluginConstant {
    public static final String APP_ID = "appid";
    public static final String APP_KEY = "appkey";

    /**
     * 分享的平台
     */
    public static class ShareType {
        public static final int WECHAT = 1;
        public static final int WECHAT_CIRCLE = 2;
        public static final int QQ = 3;
        public static final int QZONE = 4;
        public static final int SMS = 5;
        public static final int XIAN_LIAO = 6;
    }

    /**
     * BaseManager defaults platformId to MOBILE; a plugin SIM type of 0 is none of these and means
     * no card restriction.
     */
    public static final int MOBILE = 1;
    public static final int UNICOM = 2;
    public static final int TELECOM = 3;
}
