/*
 * Drives the plugin commands that Lua reaches (login, logout, pay, share, exit, sprite, view-more
 * and voice) and checks the JSON reply recorded for each callback number. The Wechat flows are
 * traced end to end. The intent sent to the Wechat package is captured, a response is handed to
 * the matching entry activity, and queued work is settled before the reply is read. Alipay
 * outcomes are scripted through PayTask.setAnswerForTest. That is static state shared across
 * tests, so it is reset in a finally block.
 */
package com.jallania.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.jallania.GameTestCase;
import com.jallania.made.AppNative;
import com.lanveria.muti.impl.BasePlugin;
import com.lanveria.muti.plugins.WXEntryBaseActivity;
import com.lanveria.muti.plugins.WXPayEntryBaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class PluginJobsTest extends GameTestCase {

    /**
     * Pops started activities until one is addressed to the com.tencent.mm package, skipping any
     * other intents started on the way. If no such intent was started, the queue ends in a null
     * intent and the test fails with an exception.
     */
    private Intent sentToWechat() {
        Intent intent;
        do {
            intent = shadowOf(game.getApplication()).getNextStartedActivity();
        } while (intent.getComponent() == null || !"com.tencent.mm".equals(intent.getComponent().getPackageName()));
        return intent;
    }

    /**
     * Parses the reply recorded for the given callback number as a JSON object. A reply that is
     * not a JSON object throws and fails the test.
     */
    private JSONObject replyJson(int luaFunction) throws Exception {
        return new JSONObject(reply(luaFunction));
    }

    /**
     * Builds an auth response as Wechat would return it. The code is fixed so the login reply can
     * be checked for CODE42, while state and errCode vary per case.
     */
    private SendAuth.Resp authResp(String state, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = state;
        resp.code = "CODE42";
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void wechatLoginSendsAuthAndRepliesReachLua() throws Exception {
        installWechat(0x22000001);
        lua("MutiLogin", "{\"pluginId\":3}", 1);
        Intent sent = sentToWechat();
        // The state extra sent with the request is the value the entry activity later expects
        // back. authResp echoes it to make a matching response.
        String state = sent.getStringExtra("_wxapi_sendauth_req_state");
        assertNotNull(state);

        WXEntryBaseActivity entry = Robolectric.buildActivity(WXEntryBaseActivity.class).setup().get();
        entry.onResp(authResp(state, BaseResp.ErrCode.ERR_OK));
        settle();
        JSONObject ok = replyJson(1);
        assertEquals("1", ok.getString("status"));
        assertEquals("CODE42", ok.getString("code"));
        assertEquals("wx1234567890abcdef", ok.getString("appId"));

        // A response whose state differs from the one sent is answered with status -1, even though
        // its errCode is ERR_OK.
        lua("MutiLogin", "{\"pluginId\":3}", 2);
        entry.onResp(authResp("other", BaseResp.ErrCode.ERR_OK));
        settle();
        assertEquals("-1", replyJson(2).getString("status"));

        // A cancellation carrying the right state maps to status 0, which is kept apart from the
        // -1 used for failure.
        lua("MutiLogin", "{\"pluginId\":3}", 3);
        entry.onResp(authResp(state, BaseResp.ErrCode.ERR_USER_CANCEL));
        settle();
        assertEquals("0", replyJson(3).getString("status"));
    }

    @Test
    public void loginWithoutWechatToastsAndUnknownPluginFails() throws Exception {
        // initValue sets up the Wechat app id, but Wechat is not installed here, so login takes
        // the not-installed branch: a toast and status -1.
        lua("initValue", "{\"wechatAppId\":\"wx1234567890abcdef\"}", 90);
        lua("MutiLogin", "{\"pluginId\":3}", 1);
        assertEquals("您未安装微信，请安装后重试！", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", replyJson(1).getString("status"));

        // Plugin id 77 is not among the loaded plugins, so the reply carries the login error
        // message.
        lua("MutiLogin", "{\"pluginId\":77}", 2);
        assertEquals("登录异常", replyJson(2).getString("message"));
    }

    @Test
    public void logoutReachesThePlugin() {
        ShadowLog.clear();
        lua("MutiLogout", "{\"pluginId\":1}", 1);
        // Logout can only be observed through the log line AnHuiGoldPlugin writes under its own
        // class name. After the clear, the first such entry must be "logout".
        assertTrue(ShadowLog.getLogsForTag(com.lanveria.muti.plugins.AnHuiGoldPlugin.class.getName())
                .get(0).msg.equals("logout"));
    }

    @Test
    public void alipayAnswersReachLua() throws Exception {
        // Before any answer is scripted in this test, the payment reports status -1.
        lua("MutiPay", "{\"pluginId\":2,\"orderString\":\"order-1\"}", 1);
        assertEquals("-1", replyJson(1).getString("status"));
        try {
            // The scripted result codes map as follows: 9000 to status 1, 8000 to -1 with the
            // pending-confirmation message, and 6001 to 0.
            PayTask.setAnswerForTest("9000", "");
            lua("MutiPay", "{\"pluginId\":2,\"orderString\":\"order-2\"}", 2);
            assertEquals("1", replyJson(2).getString("status"));
            PayTask.setAnswerForTest("8000", "");
            lua("MutiPay", "{\"pluginId\":2,\"orderString\":\"order-3\"}", 3);
            assertEquals("-1", replyJson(3).getString("status"));
            assertEquals("支付结果确认中", replyJson(3).getString("message"));
            PayTask.setAnswerForTest("6001", "");
            lua("MutiPay", "{\"pluginId\":2,\"orderString\":\"order-4\"}", 4);
            assertEquals("0", replyJson(4).getString("status"));
        } finally {
            // Leaves a failing answer in place so later tests do not inherit the last code
            // scripted here.
            PayTask.setAnswerForTest("4000", "订单支付失败");
        }
        // Pay plugin id 55 is not loaded and the order has no orderString, so the reply carries
        // the data error message.
        lua("MutiPay", "{\"pluginId\":55}", 5);
        assertEquals("数据异常，请您手动选择支付方式", replyJson(5).getString("message"));
    }

    /**
     * A complete Wechat pay order for plugin 3. Its prepayid is the value the sent intent is
     * checked for.
     */
    private static final String WECHAT_ORDER = "{\"pluginId\":3,\"appid\":\"wx1234567890abcdef\",\"partnerid\":\"p1\","
            + "\"noncestr\":\"n1\",\"package\":\"Sign=WXPay\",\"prepayid\":\"prepay-7\",\"timestamp\":\"1700000000\",\"sign\":\"s\"}";

    @Test
    public void wechatPaySendsRequestAndItsReplyReachesLua() throws Exception {
        installWechat(0x22000001);
        lua("MutiPay", WECHAT_ORDER, 1);
        Intent sent = sentToWechat();
        assertEquals("prepay-7", sent.getStringExtra("_wxapi_payreq_prepayid"));

        WXPayEntryBaseActivity entry = Robolectric.buildActivity(WXPayEntryBaseActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        settle();
        assertEquals("1", replyJson(1).getString("status"));
        // After handling the pay response, the entry activity finishes itself.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void wechatPayNeedsTheAppAndItsPayLevel() throws Exception {
        lua("initValue", "{\"wechatAppId\":\"wx1234567890abcdef\"}", 90);
        lua("MutiPay", WECHAT_ORDER, 1);
        assertEquals("微信未安装，请选择其他支付方式", replyJson(1).getString("message"));

        // Clears the static Wechat-init flag before installing Wechat at a lower version. The
        // reply then names the unsupported-version case instead of not-installed.
        com.jallania.made.AppHelper.isWechatInit = false;
        installWechat(0x21000000);
        lua("MutiPay", WECHAT_ORDER, 2);
        assertEquals("当前安装微信版本不支持支付，请选择其他支付方式", replyJson(2).getString("message"));
    }

    @Test
    public void shareBySmsWechatAndMalformedJson() throws Exception {
        // shareType 5 sends the content by SMS through an ACTION_SENDTO intent with sms_body, and
        // answers status 1.
        lua("MutiShare", "{\"shareType\":5,\"content\":\"来玩牌\"}", 1);
        Intent sms = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("来玩牌", sms.getStringExtra("sms_body"));
        assertEquals("1", replyJson(1).getString("status"));

        // shareType 2 needs Wechat, which is not installed in this test.
        lua("MutiShare", "{\"shareType\":2,\"content\":\"来玩牌\"}", 2);
        assertEquals("微信未安装，请选择其他分享方式", replyJson(2).getString("message"));

        // An argument that is not JSON is answered with the share error message instead of
        // escaping as an exception.
        lua("MutiShare", "not json", 3);
        assertEquals("分享异常，请重试", replyJson(3).getString("message"));
    }

    @Test
    public void exitEndsTheProgram() {
        lua("MutiExit", "{\"pluginId\":1}", 1);
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void spriteAndViewMoreReachThePlatformPlugin() {
        ShadowLog.clear();
        lua("MutiShowSprite", "{\"pluginId\":1}", 1);
        lua("MutiHideSprite", "{\"pluginId\":1}", 2);
        lua("MutiViewMore", "{\"pluginId\":1}", 3);
        lua("viewMoreGame", "{\"pluginId\":1}", 4);
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(BasePlugin.TAG)) {
            log.append(item.msg).append('\n');
        }
        // The regex removes every line that does not start with one of the three plugin1 messages,
        // so other logs under BasePlugin.TAG are ignored while order is kept. viewMore appears
        // twice because both MutiViewMore and viewMoreGame reach it.
        assertEquals("plugin1 - showSprite\nplugin1 - hideSprite\nplugin1 - viewMore\nplugin1 - viewMore\n",
                log.toString().replaceAll("(?m)^(?!plugin1 - (showSprite|hideSprite|viewMore)).*\n", ""));
    }

    @Test
    public void speexSdkCallReachesLua() {
        // The JSON passed to OnSdkCall must reach the Lua global onVoiceRecordCall unchanged once
        // queued work has settled.
        AppNative.OnSdkCall("MutiSpeex", "{\"cmd\":\"stop\",\"playId\":\"9\"}");
        settle();
        assertEquals("{\"cmd\":\"stop\",\"playId\":\"9\"}", global("onVoiceRecordCall"));
    }
}
