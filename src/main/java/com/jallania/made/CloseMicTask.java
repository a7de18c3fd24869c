/*
 * Runnable that holds a parameter string and Lua listener id, handing both to
 * AppVoiceUtil.closeMic when it runs.
 */
package com.jallania.made;

class CloseMicTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    CloseMicTask(AppHandler appHandler, String param, int listener)
    {
        this.appHandler = appHandler;
        this.param = param;
        this.listener = listener;
    }

    public void run()
    {
        AppVoiceUtil.closeMic(this.param, this.listener);
    }
}
