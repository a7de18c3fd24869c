package com.jallania.made;

/**
 * Captures a param and Lua listener id so AppVoiceUtil.muteLocalAudio can run later as a Runnable.
 */
class MuteLocalAudioTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    MuteLocalAudioTask(AppHandler paramAppHandler, String paramString, int paramInt)
    {
        this.appHandler = paramAppHandler;
        this.param = paramString;
        this.listener = paramInt;
    }

    public void run()
    {
        AppVoiceUtil.muteLocalAudio(this.param, this.listener);
    }
}
