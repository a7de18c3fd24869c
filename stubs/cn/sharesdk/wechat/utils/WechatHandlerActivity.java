/*
 * Stand-in for ShareSDK's WechatHandlerActivity (ShareSDK is not served): an Activity with the
 * two message hooks that subclasses override.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
