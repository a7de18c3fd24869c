/*
 * Runs Alipay payments. init reads merchant settings from Properties, and login and logout only
 * log. pay stores the listener, then runs PayTask.payV2 on a new thread with the order string.
 * That thread sends the raw result map to a Handler, which turns its resultStatus into a Result
 * with key "MutiPay" and the pay id and passes it to the stored listener. The listener field is
 * shared state between pay and the handler, and each pay call overwrites it.
 */
package com.lanveria.muti.plugins;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.lanveria.muti.impl.BaseManager;
import com.lanveria.muti.impl.BasePlugin;
import com.lanveria.muti.inteface.IResultListener;
import com.lanveria.muti.plugins.ali.PayResult;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPlugin extends BasePlugin {
	private static final String TAG = AliPlugin.class.getName();
	// 商户PID
	private String partner;
	// 商户收款账号
	private String seller;
	// 商户私钥，pkcs8格式
	private String rsaPrivate;
	// 支付宝公钥
	private String rsaPublic;

	/**
	 * Message codes that handleMessage switches on to choose how msg.obj is read.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	private IResultListener listener;

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public AliPlugin(BaseManager manager, int pluginId, int loginId, int payId) {
		super(manager, pluginId, loginId, payId);
	}

	@Override
	public boolean init(Context context, Properties properties) {
		// Properties.getProperty returns null for a missing key, and init returns true either way.
		partner = properties.getProperty("partner");
		seller = properties.getProperty("seller");
		rsaPrivate = properties.getProperty("rsaPrivate");
		rsaPublic = properties.getProperty("rsaPublic");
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
		// Stored before reading the order, so if getString throws, the listener is kept but never
		// called for this attempt.
		this.listener = listener;
		final String orderInfo = params.getString("orderString");
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(mActivity);
				// 调用支付接口，获取支付结果
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Log.i("msp", result.toString());
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// Hands the result from the payment thread to the handler's thread, which reads it
				// back from msg.obj.
				handler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Handler(Callback) binds to the Looper of the thread that constructs this plugin, so results
	 * are delivered there and not on the payment thread.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// With no stored listener the message is dropped and nothing is reported.
			if (listener == null) return false;
			// Starts as a failure with "支付失败", so any resultStatus not matched below is reported
			// with that message.
			IResultListener.Result result = new IResultListener.Result("MutiPay", getPayId(), false, "支付失败");
			try {
				switch (msg.what) {
				case SDK_PAY_FLAG: {
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						result.setSuccess(true);
						result.setMessage("支付成功");
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							// "8000" changes only the message; success stays false, so
							// initResultMap would give status "-1".
							result.setMessage("支付结果确认中");
						} else if (TextUtils.equals(resultStatus, "6001")) {
							// Cancel keeps success false, so the result maps to status "0".
							result.setCancel(true);
							result.setMessage("取消支付");
						}
					}
					break;
				}
				case SDK_CHECK_FLAG: {
					result.setMessage("检查结果为：" + msg.obj);
					break;
				}
				}
				listener.onResult(result);
			} catch (Exception e) {
				e.printStackTrace();
				// Even after an exception the listener still receives the result, with whatever
				// fields were set before the failure.
				listener.onResult(result);
			}
			// Returning false lets Handler.handleMessage run too; Handler's default implementation
			// does nothing.
			return false;
		}
	});
}
