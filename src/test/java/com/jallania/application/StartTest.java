package com.jallania.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.jallania.GameTestCase;
import com.jallania.game.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends GameTestCase {

    @Test
    public void startScreenShowsAndInitValueAnswersLua() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gameLogo).getVisibility());
        assertNotNull(dialog.findViewById(R.id.gameLogo).getAnimation());

        lua("initValue", "{\"wechatAppId\":\"wx1234567890abcdef\"}", 1);
        JSONObject reply = new JSONObject(reply(1));
        assertEquals("1.0", reply.getString("versionName"));
        assertEquals("com.jallania.game", reply.getString("packageName"));
    }
}
