/*
 * Receives WeChat callbacks through ShareSDK's WechatHandlerActivity. Each incoming intent,
 * whether on creation or on reuse, goes to WechatProxyPlugin.instance.handleIntent together with
 * this activity. Responses are forwarded to onWechatResp. When the static instance is null, the
 * intent or response is silently dropped.
 */
package com.lanveria.muti.plugins;

import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryBaseActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.out.println("微信登录WXEntryBaseActivity onCreate");
		// Passes this as the entry activity, which implements IWXAPIEventHandler, so the plugin
		// receives both the intent and a handler for it.
		if (WechatProxyPlugin.instance != null) WechatProxyPlugin.instance.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Without setIntent, getIntent would still return the intent that first launched the
		// activity, and the new callback would be missed.
		setIntent(intent);
		System.out.println("微信登录WXEntryBaseActivity onNewIntent");
		if (WechatProxyPlugin.instance != null) WechatProxyPlugin.instance.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		System.out.println("微信登录WXEntryBaseActivity onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		System.out.println("微信登录WXEntryBaseActivity onResp");
		System.out.println("resp.transaction" + resp.transaction);
		System.out.println("resp.type" + resp.getType());
		System.out.println("resp.type" + resp.errStr);
		if (WechatProxyPlugin.instance != null) WechatProxyPlugin.instance.onWechatResp(resp);
	}

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null) {
			// Any non-null message from WeChat brings up the app's own launcher activity.
			Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
		}
	}
}
