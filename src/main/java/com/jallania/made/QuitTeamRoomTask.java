/*
 * Runnable that stores a parameter string and Lua listener id and passes both to
 * AppVoiceUtil.quitTeamRoom when run.
 */
package com.jallania.made;

class QuitTeamRoomTask
        implements Runnable
{
    final AppHandler appHandler;
    final String param;
    final int listener;

    QuitTeamRoomTask(AppHandler appHandler, String param, int listener)
    {
        this.appHandler = appHandler;
        this.param = param;
        this.listener = listener;
    }

    public void run()
    {
        AppVoiceUtil.quitTeamRoom(this.param, this.listener);
    }
}
