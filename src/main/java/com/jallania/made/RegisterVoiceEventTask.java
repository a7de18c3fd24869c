package com.jallania.made;

/**
 * Captures a param and Lua listener id so AppVoiceUtil.registerVoiceEvent can run later as a
 * Runnable.
 */
class RegisterVoiceEventTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    RegisterVoiceEventTask(AppHandler paramAppHandler, String paramString, int paramInt)
    {
        this.appHandler = paramAppHandler;
        this.param = paramString;
        this.listener = paramInt;
    }

    public void run()
    {
        AppVoiceUtil.registerVoiceEvent(this.param, this.listener);
    }
}
