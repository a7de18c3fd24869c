package com.jallania.made;

/**
 * Captures a param and Lua listener id so AppVoiceUtil.createTeamRoom can run later as a Runnable.
 */
class CreateTeamRoomTask implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    CreateTeamRoomTask(AppHandler paramAppHandler, String paramString, int paramInt)
    {
        this.appHandler = paramAppHandler;
        this.param = paramString;
        this.listener = paramInt;
    }

    public void run()
    {
        AppVoiceUtil.createTeamRoom(this.param, this.listener);
    }
}
