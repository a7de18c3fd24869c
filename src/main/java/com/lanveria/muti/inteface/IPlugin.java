/*
 * Declares the operations each SDK plugin offers to the host: account and payment calls that take
 * JSON parameters and report back through an IResultListener, a set of Android lifecycle and input
 * forwards, and hooks for WeChat callbacks. In the shown implementations, login, logout and pay
 * return before the outcome is known and deliver it later through the listener. The WeChat entry
 * activities below pass their intents and responses to handleIntent and onWechatResp.
 */
package com.lanveria.muti.inteface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多个SDK接口管理类
 */
public interface IPlugin {
	/**
	 * Declared to throw JSONException so implementations can read required keys strictly; for
	 * example, AliPlugin.pay fails here when "orderString" is absent.
	 */
	public void login(JSONObject params, IResultListener listener) throws JSONException;

	public void logout(JSONObject params, IResultListener listener) throws JSONException;

	public void pay(JSONObject params, IResultListener listener) throws JSONException;

	public void speex(JSONObject params, IResultListener listener);

	public void startShare(JSONObject params, IResultListener listener);

	public boolean isWxInstalled();

	public void viewMore();

	public void showSprite();

	public void hideSprite();

	public boolean isXianLiaoInstalled();

	public void onHandMessage(String key, String params, IResultListener listener);

	public void onApplicationCreate(Application application);

	public void attachBaseContext(Context context);

	public void setActivity(Activity activity);

	public void onConfigurationChanged(Configuration newConfig);

	public void onCreate(Bundle savedInstanceState);

	public void onRestart();

	public void onStart();

	public void onResume();

	public void onPause();

	public void onStop();

	public void onDestroy();

	public void onExitGame();

	/**
	 * Follows Android's onKeyDown contract: the returned boolean tells the caller whether the
	 * event was consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event);

	/**
	 * 处理微信回调
	 * @param resp
	 */
	public void onWechatResp(Object resp);

	/**
	 * The entry activities in this document pass themselves here; they implement
	 * IWXAPIEventHandler.
	 */
	public void handleIntent(Intent intent, Object entryActivity);

	/**
	 * 处理onActivity的返回
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
