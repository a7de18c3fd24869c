/*
 * Names of the calls passed as the flag argument of BaseManager.sendSdkCall, which hands them with
 * a JSON string to the configured entrance method. BasePlugin.onExitGame sends MUTI_EXIT. The
 * receiving side matches these plain strings exactly, so changing a value changes the call it
 * reaches.
 */
package com.lanveria.muti.constant;

/**
 * 用于在JAVA层调用Lua注册函数 方法类型
 */
public class MethodType {

    public static final String MUTI_VIEW_MORE = "MutiViewMore";
    public static final String MUTI_SHOW_SPRITE = "MutiShowSprite";
    public static final String MUTI_HIDE_SPRITE = "MutiHideSprite";
    public static final String MUTI_LOGIN = "MutiLogin";
    public static final String MUTI_INVITE = "MutiInvite";
    public static final String MUTI_FEED = "MutiFeed";
    public static final String MUTI_SHARE = "MutiShare";
    public static final String MUTI_PAY = "MutiPay";
    public static final String MUTI_LOGOUT = "MutiLogout";
    public static final String MUTI_EXIT = "MutiExit";
    /**
     * 语音聊天调用
     * <h3>cmd:</h3>
     * "start" 开始录音 "stop" 停止录音 "startPlay" 开语音播放 "stopPlay" 停止播放
     * <h3>playId:</h3>
     * 播放语音的id,当调用"stopPlay"时,传入此id
     */
    public static final String MUTI_SPEEX = "MutiSpeex";
}
