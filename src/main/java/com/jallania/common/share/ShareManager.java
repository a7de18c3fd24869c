/*
 * Routes a share request given as a JSON string. With no share plugins registered it reports
 * failure at once. An SMS type opens the messaging app with the content prefilled. Any other type
 * gets the game's writable folder added and goes to PluginManager.startShare with the same
 * listener. A parse or start error reports failure code 0.
 */
package com.jallania.common.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanveria.muti.constant.PluginConstant.ShareType;
import com.lanveria.muti.inteface.IResultListener;
import com.lanveria.muti.inteface.IResultListener.Result;
import com.jallania.application.PluginManager;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

/** 分享的总管理者 */
public class ShareManager {
	// 上下文
	private Activity mActivity;

	/**
	 * 构造方法
	 * 
	 * @param mActivity
	 *            上下文
	 */
	public ShareManager(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * 分享
	 * 
	 * @param jsonStr
	 *            json字符
	 * @param listener
	 *            结果监听
	 */
	public void mutiShare(String jsonStr, IResultListener listener) {
		if (PluginManager.getInstance().getSharePluginList().size() == 0) {
			listener.onResult(new Result("MutiShare", 0, false, "暂不支持分享"));
			return;
		}
		try {
			JSONObject json = new JSONObject(jsonStr);
			// A missing or non-numeric shareType becomes 0.
			int type = json.optInt("shareType", 0);
			if (type == ShareType.SMS) {
				Uri smsToUri = Uri.parse("smsto:");
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body", json.optString("content"));
				mActivity.startActivity(intent);
				Result result = new Result("MutiShare", 1, true, "分享成功");
				// Success is reported as soon as the messaging screen starts, not when a message
				// is sent.
				result.setIsOtherThread(true);
				listener.onResult(result);
			} else {
				// The trailing separator lets a file name be appended directly.
				json.put("folder", Cocos2dxHelper.getCocos2dxWritablePath() + File.separator);
				PluginManager.getInstance().startShare(json, listener);
			}

		} catch (Exception e) {
			// Covers bad JSON as well as a failure to start the messaging activity.
			listener.onResult(new Result("MutiShare", 0, false, "分享异常，请重试"));
			e.printStackTrace();
		}
	}
}
