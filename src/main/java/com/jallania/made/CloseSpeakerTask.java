/*
 * Runnable that holds a parameter string and Lua listener id, handing both to
 * AppVoiceUtil.closeSpeaker when it runs.
 */
package com.jallania.made;

class CloseSpeakerTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    CloseSpeakerTask(AppHandler appHandler, String param, int listener)
    {
        this.appHandler = appHandler;
        this.param = param;
        this.listener = listener;
    }

    public void run()
    {
        AppVoiceUtil.closeSpeaker(this.param, this.listener);
    }
}
