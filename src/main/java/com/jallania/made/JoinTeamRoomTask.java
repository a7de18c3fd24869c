package com.jallania.made;

/**
 * Captures a param and Lua listener id so AppVoiceUtil.joinTeamRoom can run later as a Runnable.
 */
class JoinTeamRoomTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    JoinTeamRoomTask(AppHandler paramAppHandler, String paramString, int paramInt)
    {
        this.appHandler = paramAppHandler;
        this.param = paramString;
        this.listener = paramInt;
    }

    public void run()
    {
        AppVoiceUtil.joinTeamRoom(this.param, this.listener);
    }
}
