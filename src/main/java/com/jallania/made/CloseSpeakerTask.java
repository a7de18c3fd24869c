package com.jallania.made;

/**
 * Captures a param and Lua listener id so AppVoiceUtil.closeSpeaker can run later as a Runnable.
 */
class CloseSpeakerTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    CloseSpeakerTask(AppHandler paramAppHandler, String paramString, int paramInt)
    {
        this.appHandler = paramAppHandler;
        this.param = paramString;
        this.listener = paramInt;
    }

    public void run()
    {
        AppVoiceUtil.closeSpeaker(this.param, this.listener);
    }
}
