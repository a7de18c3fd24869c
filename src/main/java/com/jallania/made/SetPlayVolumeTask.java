package com.jallania.made;

/**
 * Captures a param and Lua listener id so AppVoiceUtil.setPlayVolume can run later as a Runnable.
 */
class SetPlayVolumeTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    SetPlayVolumeTask(AppHandler paramAppHandler, String paramString, int paramInt)
    {
        this.appHandler = paramAppHandler;
        this.param = paramString;
        this.listener = paramInt;
    }

    public void run()
    {
        AppVoiceUtil.setPlayVolume(this.param, this.listener);
    }
}
