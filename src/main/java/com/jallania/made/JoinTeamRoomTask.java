/*
 * Runnable that stores a parameter string and Lua listener id and passes both to
 * AppVoiceUtil.joinTeamRoom when run.
 */
package com.jallania.made;

class JoinTeamRoomTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    JoinTeamRoomTask(AppHandler appHandler, String param, int listener)
    {
        this.appHandler = appHandler;
        this.param = param;
        this.listener = listener;
    }

    public void run()
    {
        AppVoiceUtil.joinTeamRoom(this.param, this.listener);
    }
}
