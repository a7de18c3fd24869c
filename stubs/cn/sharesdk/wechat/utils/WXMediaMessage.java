/*
 * Stand-in for ShareSDK's WXMediaMessage (ShareSDK is not served).
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
