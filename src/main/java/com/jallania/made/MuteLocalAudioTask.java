/*
 * Runnable that stores a parameter string and Lua listener id and passes both to
 * AppVoiceUtil.muteLocalAudio when run.
 */
package com.jallania.made;

class MuteLocalAudioTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    MuteLocalAudioTask(AppHandler appHandler, String param, int listener)
    {
        this.appHandler = appHandler;
        this.param = param;
        this.listener = listener;
    }

    public void run()
    {
        AppVoiceUtil.muteLocalAudio(this.param, this.listener);
    }
}
