/*
 * Runnable that stores a parameter string and Lua listener id and passes both to
 * AppVoiceUtil.setPlayVolume when run.
 */
package com.jallania.made;

class SetPlayVolumeTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    SetPlayVolumeTask(AppHandler appHandler, String param, int listener)
    {
        this.appHandler = appHandler;
        this.param = param;
        this.listener = listener;
    }

    public void run()
    {
        AppVoiceUtil.setPlayVolume(this.param, this.listener);
    }
}
