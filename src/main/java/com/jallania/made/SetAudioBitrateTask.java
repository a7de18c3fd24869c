/*
 * Runnable that keeps a parameter string and Lua listener id from construction and passes both to
 * AppVoiceUtil.setAudioBitrate when run.
 */
package com.jallania.made;

class SetAudioBitrateTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    SetAudioBitrateTask(AppHandler appHandler, String param, int listener)
    {
        this.appHandler = appHandler;
        this.param = param;
        this.listener = listener;
    }

    public void run()
    {
        AppVoiceUtil.setAudioBitrate(this.param, this.listener);
    }
}
