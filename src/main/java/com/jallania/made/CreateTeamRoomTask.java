/*
 * Runnable that stores a parameter string and Lua listener id and passes both to
 * AppVoiceUtil.createTeamRoom when run.
 */
package com.jallania.made;

class CreateTeamRoomTask implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    CreateTeamRoomTask(AppHandler appHandler, String param, int listener)
    {
        this.appHandler = appHandler;
        this.param = param;
        this.listener = listener;
    }

    public void run()
    {
        AppVoiceUtil.createTeamRoom(this.param, this.listener);
    }
}
