package com.jallania.made;

/**
 * Captures a param and Lua listener id so AppVoiceUtil.isMicrophoneMute can run later as a
 * Runnable.
 */
class IsMicrophoneMuteTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    IsMicrophoneMuteTask(AppHandler paramAppHandler, String paramString, int paramInt)
    {
        this.appHandler = paramAppHandler;
        this.param = paramString;
        this.listener = paramInt;
    }

    public void run()
    {
        AppVoiceUtil.isMicrophoneMute(this.param, this.listener);
    }
}
