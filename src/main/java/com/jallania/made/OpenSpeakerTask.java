/*
 * Runnable that holds a parameter string and Lua listener id, handing both to
 * AppVoiceUtil.openSpeaker when it runs.
 */
package com.jallania.made;

class OpenSpeakerTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    OpenSpeakerTask(AppHandler appHandler, String param, int listener)
    {
        this.appHandler = appHandler;
        this.param = param;
        this.listener = listener;
    }

    public void run()
    {
        AppVoiceUtil.openSpeaker(this.param, this.listener);
    }
}
