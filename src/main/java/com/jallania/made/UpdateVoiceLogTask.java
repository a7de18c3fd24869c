package com.jallania.made;

/**
 * Captures a param and Lua listener id so AppVoiceUtil.updateVoiceLog can run later as a Runnable.
 */
class UpdateVoiceLogTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    UpdateVoiceLogTask(AppHandler paramAppHandler, String paramString, int paramInt)
    {
        this.appHandler = paramAppHandler;
        this.param = paramString;
        this.listener = paramInt;
    }

    public void run()
    {
        AppVoiceUtil.updateVoiceLog(this.param, this.listener);
    }
}
