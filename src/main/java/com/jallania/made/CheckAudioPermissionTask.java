package com.jallania.made;

/**
 * Captures a param and Lua listener id so AppVoiceUtil.checkAudioPermission can run later as a
 * Runnable.
 */
class CheckAudioPermissionTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    CheckAudioPermissionTask(AppHandler paramAppHandler, String paramString, int paramInt)
    {
        this.appHandler = paramAppHandler;
        this.param = paramString;
        this.listener = paramInt;
    }

    public void run()
    {
        AppVoiceUtil.checkAudioPermission(this.param, this.listener);
    }
}
