package com.jallania.made;

/**
 * Captures a param and Lua listener id so AppVoiceUtil.quitTeamRoom can run later as a Runnable.
 */
class QuitTeamRoomTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    QuitTeamRoomTask(AppHandler paramAppHandler, String paramString, int paramInt)
    {
        this.appHandler = paramAppHandler;
        this.param = paramString;
        this.listener = paramInt;
    }

    public void run()
    {
        AppVoiceUtil.quitTeamRoom(this.param, this.listener);
    }
}
