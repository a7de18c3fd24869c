package com.jallania.made;

/**
 * Captures a param and Lua listener id so AppVoiceUtil.openSpeaker can run later as a Runnable.
 */
class OpenSpeakerTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    OpenSpeakerTask(AppHandler paramAppHandler, String paramString, int paramInt)
    {
        this.appHandler = paramAppHandler;
        this.param = paramString;
        this.listener = paramInt;
    }

    public void run()
    {
        AppVoiceUtil.openSpeaker(this.param, this.listener);
    }
}
