/*
 * Runnable that stores a parameter string and Lua listener id and passes both to
 * AppVoiceUtil.updateVoiceLog when run.
 */
package com.jallania.made;

class UpdateVoiceLogTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    UpdateVoiceLogTask(AppHandler appHandler, String param, int listener)
    {
        this.appHandler = appHandler;
        this.param = param;
        this.listener = listener;
    }

    public void run()
    {
        AppVoiceUtil.updateVoiceLog(this.param, this.listener);
    }
}
