package com.jallania.made;

/**
 * Captures a param and Lua listener id so AppVoiceUtil.setAudioBitrate can run later as a
 * Runnable.
 */
class SetAudioBitrateTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    SetAudioBitrateTask(AppHandler paramAppHandler, String paramString, int paramInt)
    {
        this.appHandler = paramAppHandler;
        this.param = paramString;
        this.listener = paramInt;
    }

    public void run()
    {
        AppVoiceUtil.setAudioBitrate(this.param, this.listener);
    }
}
