package com.jallania.made;

/**
 * Captures a param and Lua listener id so AppVoiceUtil.closeMic can run later as a Runnable.
 */
class CloseMicTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    CloseMicTask(AppHandler paramAppHandler, String paramString, int paramInt)
    {
        this.appHandler = paramAppHandler;
        this.param = paramString;
        this.listener = paramInt;
    }

    public void run()
    {
        AppVoiceUtil.closeMic(this.param, this.listener);
    }
}
