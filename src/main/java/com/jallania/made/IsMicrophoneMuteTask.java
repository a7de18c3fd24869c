/*
 * Runnable that keeps a parameter string and Lua listener id from construction and passes both to
 * AppVoiceUtil.isMicrophoneMute when run.
 */
package com.jallania.made;

class IsMicrophoneMuteTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    IsMicrophoneMuteTask(AppHandler appHandler, String param, int listener)
    {
        this.appHandler = appHandler;
        this.param = param;
        this.listener = listener;
    }

    public void run()
    {
        AppVoiceUtil.isMicrophoneMute(this.param, this.listener);
    }
}
