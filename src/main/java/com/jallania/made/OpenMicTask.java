package com.jallania.made;

/**
 * Captures a param and Lua listener id so AppVoiceUtil.openMic can run later as a Runnable.
 */
class OpenMicTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    OpenMicTask(AppHandler paramAppHandler, String paramString, int paramInt)
    {
        this.appHandler = paramAppHandler;
        this.param = paramString;
        this.listener = paramInt;
    }

    public void run()
    {
        AppVoiceUtil.openMic(this.param, this.listener);
    }
}
