/*
 * Implements the plugin contract with no real behaviour. init ignores the Properties and returns
 * true. login, logout and pay only write a log line and never call the listener, so a caller
 * waiting for a result from them receives none.
 */
package com.lanveria.muti.plugins;

import android.content.Context;
import android.util.Log;

import com.lanveria.muti.impl.BaseManager;
import com.lanveria.muti.impl.BasePlugin;
import com.lanveria.muti.inteface.IResultListener;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class AnHuiGoldPlugin extends BasePlugin {
	private static final String TAG = AnHuiGoldPlugin.class.getName();

	public AnHuiGoldPlugin(BaseManager manager, int pluginId, int loginId, int payId) {
		super(manager, pluginId, loginId, payId);
	}

	@Override
	public boolean init(Context context, Properties properties) {
		return true;
	}

	@Override
	public void login(JSONObject params, IResultListener listener) throws JSONException {
		Log.d(TAG, "login");
	}

	@Override
	public void logout(JSONObject params, IResultListener listener) throws JSONException {
		Log.d(TAG, "logout");
	}

	@Override
	public void pay(JSONObject params, IResultListener listener) throws JSONException {
		Log.d(TAG, "pay");
	}
}
