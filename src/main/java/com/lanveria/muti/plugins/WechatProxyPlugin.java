/*
 * Connects the host plugin framework to WeChat login, payment and sharing, using the WeChat open
 * SDK and ShareSDK. init reads the app and proxy credentials from Properties and, only when
 * fromGame is "yes", registers the WeChat API and initializes ShareSDK. Without that, api stays
 * null, so isWxInstalled reports false and login, pay and share answer that WeChat is missing.
 * login and pay store the caller's listener and send a request. The answer comes back through
 * handleIntent to the event handler, then into onWechatResp, which builds a Result for the stored
 * listener. Sharing goes through ShareSDK, whose own callbacks answer the listener passed to
 * startShare.
 */
package com.lanveria.muti.plugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lanveria.muti.constant.PluginConstant.ShareType;
import com.lanveria.muti.impl.BaseManager;
import com.lanveria.muti.impl.BasePlugin;
import com.lanveria.muti.inteface.IResultListener;
import com.lanveria.muti.inteface.IResultListener.Result;
import com.lanveria.muti.inteface.IResultListener.Result.ResultMap;
import com.lanveria.muti.wechatproxyplugin.R;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatProxyPlugin extends BasePlugin {
	private IWXAPI api;
	private String appId;
	private String appSecret;
	/**
	 * Sent as the state of each auth request and compared in onWechatResp. A successful auth
	 * response with any other state is still reported as a failed login. It is fixed once per
	 * instance.
	 */
	private String loginCode = "jallania" + System.currentTimeMillis();
	/**
	 * Holds the listener from the most recent login or pay call. onWechatResp answers whichever
	 * listener is stored, so a newer call replaces an earlier one that is still waiting.
	 */
	private IResultListener listener;
	private String proxyId;
	private String proxySecret;
	private static final String TAG = WechatProxyPlugin.class.getName();
	
	/**
	 * Set by the constructor, so it refers to the most recently constructed plugin.
	 */
	public static WechatProxyPlugin instance = null;
	private static final int THUMB_SIZE =120;
	public static final String INPUT_CHARTE = "UTF-8";
	public static final String P_PARTNER = "partner";
	public static final String P_INPUT_CHARSET = "input_charset";
	public static final String P_OUT_TRADE_NO = "out_trade_no";
	public static final String P_KEY = "key";
	
	public WechatProxyPlugin(BaseManager manager, int pluginId,
			int loginId, int payId) {
		super(manager, pluginId, loginId, payId);
		instance = this;
	}

	/**
	 * Creates and registers the API for the configured appId. Until this runs, login, pay, share
	 * and handleIntent treat WeChat as unavailable.
	 */
	public void regToWx() {
		api = WXAPIFactory.createWXAPI(mActivity, appId, false);
		api.registerApp(appId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void login(JSONObject params, IResultListener listener)
			throws JSONException {
		// Without WeChat a toast is shown. Both that and an auth request that is not sent answer
		// the listener with a failed login.
		if (isWxInstalled()) {
			this.listener = listener;
			if (!requestAuth()) {
				listener.onResult(new Result("MutiLogin", getLoginId(), false, "登录失败"));
			}
		}
		else {
			Toast.makeText(mActivity, "您未安装微信，请安装后重试！", Toast.LENGTH_SHORT).show();
			Result result = new Result("MutiLogin", getLoginId(), false, "您未安装微信，请安装后重试！");
			result.setTipable(false);
			listener.onResult(result);
		}
	}

	@Override
	public boolean isWxInstalled() {
		// A null api counts as not installed, which happens when regToWx never ran.
		return api != null ? api.isWXAppInstalled() : false;
	}

	/**
	 * Returns what sendReq reports. Any exception is logged and turned into false, which login
	 * reports as a failed login.
	 */
	public boolean requestAuth() {
		try {
			SendAuth.Req req = new SendAuth.Req();
			// 应用申请scope的权限
			req.scope = "snsapi_userinfo";
			req.state = loginCode;
			return api.sendReq(req);
		} catch (Exception e) {
			Log.e("", e.toString());
		}
		return false;
	}

	@Override
	public void logout(JSONObject params, IResultListener listener)
			throws JSONException {
		Log.d(TAG, "logout");
	}

	/**
	 * Hex-encodes the MD5 digest of the UTF-8 bytes, padding bytes below 16 with a zero. For
	 * example, byte 0x0A gives in=10, and 10>>4 is 0, so it appends "0a"; byte 0xAB appends "ab".
	 * The 16 digest bytes give 32 characters.
	 */
	public static String getMd5(String orderInfo)
			throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		byte[] bytes = digest.digest(orderInfo.getBytes("utf-8"));
		StringBuilder sb = new StringBuilder(40);
		for (byte input : bytes) {
			int in = input & 0xFF;
			if (in >> 4 == 0) {
				sb.append("0");
				sb.append(Integer.toHexString(in));
			} else {
				sb.append(Integer.toHexString(in));
			}
		}
		return sb.toString();
	}

	@Override
	public void pay(JSONObject params, IResultListener listener)
			throws JSONException {
		Log.d(TAG, "pay");
		if (isWxInstalled()) {
			// Payment needs the installed WeChat to report a support API level of at least the
			// SDK's payment constant; otherwise the listener gets a failure at once.
			boolean supportedAPI = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
			if (!supportedAPI) {
				listener.onResult(new Result("MutiPay", getPayId(),
						false, "当前安装微信版本不支持支付，请选择其他支付方式"));
			} else {
				this.listener = listener;

				// 支付信息带代理id和密钥时，覆盖配置中的值
				String payProxyId = params.optString("proxyId", "");
				String payProxySecret = params.optString("proxySecret", "");
				if(!(TextUtils.isEmpty(payProxyId) || TextUtils.isEmpty(payProxySecret))){
					proxyId = payProxyId;
					proxySecret = payProxySecret;
				}
				String pamount = params.optString("pamount");

				// 参数
				String appid = params.optString("appid");
				// These keys use getString, so a missing one throws JSONException to the caller
				// before any request is sent. appid uses optString and becomes "" when absent.
				String partnerid = params.getString("partnerid");
				String noncestr = params.getString("noncestr");
				String packageValue = params.getString("package");
				String prepayid = params.getString("prepayid");
				String timestamp = params.getString("timestamp");
				String sign = params.getString("sign");
				Log.d(TAG, "支付参数 appId = " + appid
								  + ", partnerId = " + partnerid
								  + ", nonceStr = " + noncestr
								  + ",packageValue = " + packageValue
								  + ",prepayId = " + prepayid
								  + ",timeStamp = " + timestamp
								  + ", sign = " + sign);
				PayReq request = new PayReq();
				request.appId = appid;
				request.partnerId = partnerid;
				request.prepayId = prepayid;
				request.nonceStr = noncestr;
				request.timeStamp = timestamp;
				request.packageValue = packageValue;

				Log.d(TAG, "调用微信支付 start222" + request.sign);

				request.sign = sign;
				// The outcome reaches the listener only later, through onWechatResp.
				api.sendReq(request);
			}
		} else {
			listener.onResult(new Result("MutiPay", getPayId(), false,
					"微信未安装，请选择其他支付方式"));
		}
	}

	@Override
	public void handleIntent(Intent intent, Object eventHandler) {
		if (null != api) {
			// The cast requires the caller to pass an IWXAPIEventHandler; the call is skipped
			// while api is null.
			api.handleIntent(intent, (IWXAPIEventHandler) eventHandler);
		}
	}
	
	// 处理回调
	@Override
	public void onWechatResp(Object resp) {
		// Responses that arrive with no stored listener are dropped without any result.
		if (resp == null)
			return;
		if (listener == null)
			return;
		Log.d(TAG, "onWechatResp");
		BaseResp baseResp = (BaseResp) resp;
		Result r = null;
		// The response type selects the result channel: auth responses report under the login id,
		// pay responses under the pay id, and message responses under the plugin id. Any other
		// type leaves r null and is dropped.
		boolean isAuthResp = (baseResp instanceof SendAuth.Resp);
		if (isAuthResp) {
			r = new Result("MutiLogin", getLoginId(), false, "登录失败");
		} else {
			if (baseResp instanceof PayResp)
				r = new Result("MutiPay", getPayId(), false, "支付失败");
			else if (baseResp instanceof SendMessageToWX.Resp)
				r = new Result("MutiShare", getPluginId(), false, "分享失败");
		}
		if (r == null) {
			Log.d(TAG, "微信支付Resp异常，退出");
			return;
		}
		// Every result starts as a non-tipable failure; only the ERR_OK branch can set success.
		r.setTipable(false);
		ResultMap<String, String> map = r.getResultMap();
		Log.d(TAG, "微信插件errCode = " + baseResp.errCode);
		// Error codes other than these three keep the default failure message set above.
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (isAuthResp) {
				r.setMessage("登录授权失败");
			} else if (baseResp instanceof PayResp) {
				r.setMessage("支付授权失败");
			} else if (baseResp instanceof SendMessageToWX.Resp) {
				r.setMessage("分享授权失败");
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			// A cancel is still reported with success false, with the cancel flag set.
			r.setCancel(true);
			if (isAuthResp) {
				r.setMessage("取消登录");
			} else if (baseResp instanceof PayResp) {
				r.setMessage("取消支付");
			} else if (baseResp instanceof SendMessageToWX.Resp) {
				r.setMessage("取消分享");
			}
			break;
		case BaseResp.ErrCode.ERR_OK:
			if (isAuthResp) {
				System.out.println("微信登录 回调开始");

				SendAuth.Resp loginResp = (SendAuth.Resp) resp;

				// On a state mismatch the result stays the failed login, with no code in the map.
				if (loginResp.state.equals(loginCode)) {
					System.out.println("微信登录 返回成功");
					
					r.setSuccess(true);
					r.setMessage("登录成功");
					// The caller receives the auth code together with the configured appId and
					// appSecret.
					map.put("code", loginResp.code);
					map.put("appId", appId);
					map.put("appSecret", appSecret);
				}
			} else {
				if (baseResp instanceof PayResp) {
					System.out.println("微信支付 回调开始");
					r.setSuccess(true);
					r.setMessage("支付成功");
				} else if (baseResp instanceof SendMessageToWX.Resp) {
					r.setSuccess(true);
					r.setMessage("分享成功");
				}

			}
			break;
		}
		listener.onResult(r);
	}
	
	// 分享
	@Override
	public void startShare(JSONObject params, final IResultListener listener) {
		//朋友圈或好友
		int shareType = params.optInt("shareType", 0);
		Log.i("wxshare", "shareType: "+shareType);
		// Any other share type returns without calling the listener.
		if (shareType != ShareType.WECHAT && shareType != ShareType.WECHAT_CIRCLE) 
			return;

		if (!isWxInstalled()) {
			listener.onResult(new IResultListener.Result(
					"MutiShare", getPlatformId(), false,
					"微信未安装，请选择其他分享方式"));
			return;
		}

		// The default title is the host app's app_name string resource.
		int appNameId = mActivity.getResources().getIdentifier("app_name", "string", mActivity.getPackageName());
		String title = params.optString("title", mActivity.getResources().getString(appNameId));
		String content = params.optString("content", "欢迎您");
		String shareUrl = params.optString("shareUrl", "http://www.baidu.com");
		String picName = params.optString("fileName", "");
		String folder = params.optString("folder", "");
		String imageUrl = params.optString("outputFile", "");
		// 3 默认为网页; 1 分享本地图片; 2 分享纯文本
		int contentType = params.optInt("contentType", 3);
		Log.d(TAG, "fileName = " + picName);
		Log.d(TAG, "folder = " + folder);
		Log.i("wxshare", "shareUrl: "+shareUrl);
		
		String platformName = shareType==ShareType.WECHAT_CIRCLE ? WechatMoments.NAME: Wechat.NAME;
		Log.i("wxshare", "name: "+platformName);
		
		Platform platform = ShareSDK.getPlatform(mActivity, platformName);

		final Result result = new Result("MutiShare", getPlatformId(), false, "分享失败");
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams.setTitle(title);
		shareParams.setText(content);

		try {
			// contentType 2 shares text. 1 with a non-empty outputFile shares that image. Any
			// other value, including 1 without a path, shares a webpage with the launcher icon as
			// its image.
			if (contentType == 2) {
				shareParams.setShareType(Platform.SHARE_TEXT);
			} else if (contentType == 1 && !TextUtils.isEmpty(imageUrl)) {
				// decodeFile returns null for an unreadable file; the getWidth call below then
				// throws, and the catch reports the default failure.
				Bitmap bmp = BitmapFactory.decodeFile(imageUrl);
				float originWidth = bmp.getWidth();
				float originHeight = bmp.getHeight();
				float aimWidth = 1280f;
				// Only wider images are scaled, keeping the aspect ratio. For example, 2560x1440
				// gives 2560/1280 = 2, so the result is 1280x720. Images 1280 wide or narrower are
				// left unchanged.
				if (originWidth > aimWidth) {
					bmp = Bitmap.createScaledBitmap(bmp, (int) aimWidth, (int) (originHeight / (originWidth / aimWidth)), true);
				}
				shareParams.setImageData(bmp);
				shareParams.setShareType(Platform.SHARE_IMAGE);
			} else {	
				shareParams.setUrl(shareUrl);
				shareParams.setImageData(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launcher));
				shareParams.setShareType(Platform.SHARE_WEBPAGE);
			}

			// All three callbacks change and send the same result object. onCancel sets the cancel
			// flag, but success stays false.
			platform.setPlatformActionListener(new PlatformActionListener(){
				@Override
				public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> res) {
					result.setSuccess(true);
					result.setMessage("分享成功");
					Log.i("wxshare", "share succ: 分享成功");
					listener.onResult(result);
				}

				@Override
				public void onError(Platform sharePlatform, int errorCode, Throwable error) {
					result.setSuccess(false);
					result.setMessage("分享失败"+errorCode);
					Log.i("wxshare", "share failed: 分享失败 "+errorCode);
					listener.onResult(result);
				}

				@Override
				public void onCancel(Platform sharePlatform, int action) {
					result.setCancel(true);
					result.setMessage("取消分享");
					Log.i("wxshare", "share canceled: 分享取消");
					listener.onResult(result);
				}
			});
			// 执行分享
			platform.share(shareParams);
		} catch (Exception e) {
			// 分享失败
			listener.onResult(result);
		}
	}

	@Override
	public boolean init(Context context, Properties prop) {
		// Missing keys give null fields. proxyId and proxySecret can later be replaced by pay.
		appId = prop.getProperty("appId");
		appSecret = prop.getProperty("appSecret");
		proxyId = prop.getProperty("proxyId");
		proxySecret = prop.getProperty("proxySecret");
		String fromGame = prop.getProperty("fromGame");
		// Only the exact value "yes" registers WeChat and initializes ShareSDK. init returns true
		// in both cases.
		if ("yes".equals(fromGame)) {
			regToWx();
			ShareSDK.initSDK(mActivity);
		}
		return true;
	}
}
