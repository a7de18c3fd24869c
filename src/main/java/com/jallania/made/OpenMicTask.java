/*
 * Runnable that holds a parameter string and Lua listener id, handing both to AppVoiceUtil.openMic
 * when it runs.
 */
package com.jallania.made;

class OpenMicTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    OpenMicTask(AppHandler appHandler, String param, int listener)
    {
        this.appHandler = appHandler;
        this.param = param;
        this.listener = listener;
    }

    public void run()
    {
        AppVoiceUtil.openMic(this.param, this.listener);
    }
}
