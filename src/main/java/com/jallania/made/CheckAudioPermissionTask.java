/*
 * Runnable that keeps a parameter string and Lua listener id from construction and passes both to
 * AppVoiceUtil.checkAudioPermission when run.
 */
package com.jallania.made;

class CheckAudioPermissionTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    CheckAudioPermissionTask(AppHandler appHandler, String param, int listener)
    {
        this.appHandler = appHandler;
        this.param = param;
        this.listener = listener;
    }

    public void run()
    {
        AppVoiceUtil.checkAudioPermission(this.param, this.listener);
    }
}
