/*
 * Runnable that keeps a parameter string and Lua listener id from construction and passes both to
 * AppVoiceUtil.registerVoiceEvent when run.
 */
package com.jallania.made;

class RegisterVoiceEventTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    RegisterVoiceEventTask(AppHandler appHandler, String param, int listener)
    {
        this.appHandler = appHandler;
        this.param = param;
        this.listener = listener;
    }

    public void run()
    {
        AppVoiceUtil.registerVoiceEvent(this.param, this.listener);
    }
}
