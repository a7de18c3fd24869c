/*
 * Receives WeChat payment callbacks. On creation and on reuse it forwards the intent and itself to
 * WechatProxyPlugin.instance.handleIntent, and it passes each response to onWechatResp. Unlike the
 * login entry activity, it extends a plain Activity and closes itself once a response has been
 * handled.
 */
package com.lanveria.muti.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

//微信支付回调activity
public class WXPayEntryBaseActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        System.out.println("微信支付WXPayEntryBaseActivity onCreate");
        if (WechatProxyPlugin.instance!=null)
            WechatProxyPlugin.instance.handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so the handleIntent call below sees the new one.
		setIntent(intent);
        System.out.println("微信支付WXPayEntryBaseActivity onNewIntent");
        if (WechatProxyPlugin.instance!=null)
            WechatProxyPlugin.instance.handleIntent(getIntent(),this);
    }

	@Override
	public void onReq(BaseReq req) {
        System.out.println("微信支付WXPayEntryBaseActivity onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
        System.out.println("微信支付WXPayEntryBaseActivity onResp");
        System.out.println("resp.transaction"+resp.transaction);
        System.out.println("resp.type"+resp.getType());
        System.out.println("resp.type"+resp.errStr);
        if (WechatProxyPlugin.instance!=null)
            WechatProxyPlugin.instance.onWechatResp(resp);
		// Runs even when the plugin instance is null, so the activity always closes after a
		// response.
		finish();
	}
}
