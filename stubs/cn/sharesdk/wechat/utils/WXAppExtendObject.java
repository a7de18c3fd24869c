/*
 * Stand-in for ShareSDK's WXAppExtendObject (ShareSDK is not served).
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
