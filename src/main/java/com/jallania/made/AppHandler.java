/*
 * Lets Lua scripts call into Android. OnLuaCall finds a (String, int) method on this handler by
 * name through reflection and invokes it with a parameter string and a Lua listener id. Most
 * targets post a Runnable to this handler's queue and hand the work to AppHelper, PluginManager or
 * ShareManager, or act themselves; many then call the Lua function with that id. For plugin and
 * share actions, recordLuaListener stores the id in listenerMap under the action key, and
 * resultListener later takes it out and answers Lua with the result as JSON. Every mActivity.get()
 * depends on the activity still being alive.
 */
package com.jallania.made;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.lanveria.muti.inteface.IResultListener;
import com.jallania.application.PluginManager;
import com.jallania.common.share.ShareManager;
import com.jallania.common.utils.ActivityStackControlUtil;
import com.jallania.common.utils.JsonUtil;
import com.jallania.common.utils.PhoneTools;
import com.jallania.game.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class AppHandler extends Cocos2dxHandler {

  public static final String TAG=AppHandler.class.getName();
  /**
   * Held weakly so this handler does not keep the activity alive; after collection get() returns
   * null.
   */
  public WeakReference<AppActivity> mActivity = null;
  /**
   * Maps an action key such as "MutiPay" to the Lua listener id waiting for its result, one id per
   * key. It is synchronized because results may arrive on another thread (see isOtherThread in
   * resultListener).
   */
  Map<String , Integer> listenerMap = Collections.synchronizedMap(new HashMap<String, Integer>());
  public ShareManager mShareManager = null;

  int strengthLevel = 4;

  public AppHandler(final AppActivity activity) {
    super(activity);
    mActivity = new WeakReference<AppActivity>(activity);
    mShareManager = new ShareManager(activity);
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
  }

  /**
   * Dispatches by name: methodName "MutiPay" with listenerID 7 resolves MutiPay(String, int) and
   * runs MutiPay(params, 7) on the caller's thread. An unknown name is only logged. Exceptions
   * thrown inside the target arrive wrapped in InvocationTargetException and are logged, so none
   * reaches the caller.
   */
  public void OnLuaCall(String methodName,String params , int listenerID) {
    Log.d(TAG, "请求调用方法:"+methodName);
    Method method;
    Class<?> _class = this.getClass();
    method = null;
    // look up a (String, int) method by name, walking up the class hierarchy
    while (_class!=Object.class){
      try {
        // getDeclaredMethod sees only methods declared on that exact class, including private
        // ones, which is why the loop climbs superclasses; the search stops before Object.
        method = _class.getDeclaredMethod(methodName,String.class,int.class);
        break;
      } catch (NoSuchMethodException e) {
        _class = _class.getSuperclass();
      }

    }
    if (method!=null){
      Log.d(TAG, "找到需要调用的java方法：" + methodName);
      Log.d(TAG, "参数：" + params);

      try {
        method.invoke(this, params, listenerID);
      } catch (IllegalAccessException e) {
        Log.e(TAG, "IllegalAccessException e" + methodName);
        e.printStackTrace();
      } catch (IllegalArgumentException e) {
        Log.e(TAG, "IllegalArgumentException e:" + methodName);
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
        Log.e(TAG, "InvocationTargetException e:" + methodName);
      }
    }else{
      Log.d(TAG, "没有找到可调用的java方法：" + methodName);
    }
  }

  /**
   * Callback keyed by an action string. "MutiExit" kills the process; "MutiSpeex" forwards
   * paramsStr to Lua's onVoiceRecordCall; "MutiInvite" stores roomToken in AppHelper.inviteParam.
   * Any other key is ignored, and JSON without roomToken leaves inviteParam unchanged because
   * getString throws.
   */
  public void onSdkCall(String key, String paramsStr) {
    if (key.equals("MutiExit")) {
      System.out.println("退出游戏！！！！！！！！！！！");
      AppActivity.terminateProcess();
    } else if (key.equals("MutiSpeex")) {
      mActivity.get().noticeToLua("onVoiceRecordCall", paramsStr);
    }else if (key.equals("MutiInvite")) {
      JSONObject jsonData;
      try {
        jsonData = new JSONObject(paramsStr);
        AppHelper.inviteParam = jsonData.getString("roomToken");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }



/**
 * Wraps the Runnable as the Message callback, so Handler dispatch runs it on this handler's looper
 * thread and bypasses handleMessage.
 */
public void postMessage(Runnable r) {
		sendMessage(Message.obtain(this, r));
	}

  public void postMessageWithDelay(Runnable r, long delayMillis) {
    sendMessageDelayed(Message.obtain(this, r), delayMillis);
  }

	/**
	 * Removing first means a call with listener 0 or less also clears an older pending id. For
	 * example, a pending MutiPay id of 5 followed by MutiPay with 0 leaves no entry, so the later
	 * result calls no stale Lua function.
	 */
	private void recordLuaListener(String key , int listener) {
		listenerMap.remove(key);
		if (listener > 0) {
			listenerMap.put(key, listener);
		}
	}

	/**
	 * The id is recorded before the work is posted, so the entry already exists when the plugin
	 * reports through resultListener.
	 */
	private void MutiPay(final String paramsStr, final int listener) {
		recordLuaListener("MutiPay", listener);
		this.postMessage(new Runnable() {
			public void run() {
				// The plugin's result comes back through resultListener, which looks up the id
				// recorded above under the status key.
				PluginManager.getInstance().onHandMessage("MutiPay", paramsStr, resultListener);
			}
		});
	}

	private void MutiLogin(final String paramsStr , final int listener) {
		recordLuaListener("MutiLogin", listener);
		this.postMessage(new Runnable() {
			public void run() {
				PluginManager.getInstance().onHandMessage("MutiLogin", paramsStr, resultListener);
			}
		});
	}

	private void MutiLogout(final String paramsStr , final int listener) {
		recordLuaListener("MutiLogout", listener);
		this.postMessage(new Runnable() {
			public void run() {
				PluginManager.getInstance().onHandMessage("MutiLogout", paramsStr, resultListener);
			}
		});
	}

	/**
	 * Runs at once on the caller's thread and records no listener id, so resultListener finds no
	 * Lua function to call for it.
	 */
	private void MutiExit(String paramsStr, int listener) {
		PluginManager.getInstance().onHandMessage("MutiExit", paramsStr, resultListener);
	}

	private void MutiShare(final String paramsStr , final int listener ) {
		recordLuaListener("MutiShare", listener);
		this.postMessage(new Runnable() {

			@Override
			public void run() {
				// Shares report through the same resultListener as plugin actions, matched under
				// the "MutiShare" entry.
				mShareManager.mutiShare(paramsStr, resultListener);
			}
		});

	}

	private void MutiSpeex(final String param , final int listener) {
		recordLuaListener("MutiSpeex", listener);
		this.postMessage(new Runnable() {
			@Override
			public void run() {
				PluginManager.getInstance().onHandMessage("MutiSpeex", param, resultListener);
			}
		});
	}

	/**
	 * Reads "telphone" from the JSON, or uses the default when the key is absent, and posts a
	 * confirm dialog that dials only on the positive button. Malformed JSON shows nothing and
	 * skips the listener.
	 */
	private void DialTelPhone(String paramsStr, int listener) {
		JSONObject jsonData;
		try {
			jsonData = new JSONObject(paramsStr);
			final String telNum = jsonData.optString("telphone", "000-00000000");
			this.post(new Runnable() {

				public void run() {
					new AlertDialog.Builder(mActivity.get())
							.setMessage("是否拨打客服电话：" + telNum)
							.setPositiveButton("确认", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									PhoneTools.getInstance().call(telNum);
								}
							}).setNegativeButton("取消", null).create().show();
				}
			});

			// The Lua listener is called with null right after the dialog is posted, before the
			// user answers, so it reports neither choice.
			mActivity.get().callLuaFunction(listener , null);
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs eventName, counter, key and value in the JSON. If any is missing, getString or getInt
	 * throws and the event is dropped. Only one property pair is sent, with counter as the event
	 * value. The Lua listener is never called.
	 */
	private void onUmengEvent(final String paramsStr, final int listener) {
		this.postMessage(new Runnable() {
			
			@Override
			public void run() {
				Map<String, String> property = new HashMap<String, String>();
				try {
					JSONObject jsonData = new JSONObject(paramsStr);
					String eventName = jsonData.getString("eventName");
					int counter = jsonData.getInt("counter");
					property.put(jsonData.getString("key"), jsonData.getString("value"));
					
					MobclickAgent.onEventValue(Cocos2dxActivity.getContext(), eventName, property, counter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
			}
		});
	}

	private void joinQQGroup(final String key, final int listener) {
		this.postMessage(new Runnable() {
			
			@Override
			public void run() {
				AppHelper.joinQQGroup(key);
				mActivity.get().callLuaFunction(listener , null);
			}
		});
	}

	private void viewMoreGame(String param, int listener) {
		PluginManager.getInstance().onHandMessage("MutiViewMore", param, resultListener);
	}

	/**
	 * Same as viewMoreGame: sends "MutiViewMore" to the plugin at once and records no listener id.
	 */
	private void MutiViewMore(String param, int listener) {
		viewMoreGame(param, listener);
	}

	private void MutiShowSprite(String param, int listener) {
		PluginManager.getInstance().onHandMessage("MutiShowSprite", param, resultListener);
	}

	private void MutiHideSprite(String param, int listener) {
		PluginManager.getInstance().onHandMessage("MutiHideSprite", param, resultListener);
	}

	private void closeStartScreen(String params , final int listener) {
		this.postMessage(new Runnable() {
			
			@Override
			public void run() {
				AppHelper.dismissStartDialog();
				mActivity.get().callLuaFunction(listener , null);
			}
		});
	}

	/**
	 * Runs directly on the caller's thread, without posting.
	 */
	private void GameStartLoad(String params , int listener) {
		AppHelper.GameStartLoad();
	}

	private void showStartScreen(String params , final int listener) {
		this.postMessage(new Runnable() {
			
			@Override
			public void run() {
				AppHelper.showStartDialog();
				mActivity.get().callLuaFunction(listener , null);
			}
		});
	}

	private void StartFeedback(String token, int listener) {
	}

	private void GetFeedbackUnreadCount(String token, int listener) {
	}

	private void StartRegistXG(String openId, int listener) {
	}


	private void loadSoundRes(final String param, final int listener) {
		this.postMessage(new Runnable() {
			@Override
			public void run() {
				AppHelper.loadAllSoundRes(param, listener);
			}
		});
	}

	/**
	 * Does the same as loadSoundRes: both pass param and listener to AppHelper.loadAllSoundRes.
	 */
	private void loadCardSoundRes(final String param, final int listener) {
		this.postMessage(new Runnable() {
			@Override
			public void run() {
				AppHelper.loadAllSoundRes(param, listener);
			}
		});
	}

	private void pickImages(final String param, final int listener) {
		this.postMessage(new Runnable() {
			@Override
			public void run() {
				AppHelper.pickImages(param, listener);
			}
		});
	}

	/**
	 * Only the listener id is passed on; param is not read.
	 */
	private void selectImage(String param, final int listener) {
		this.postMessage(new Runnable() {
			@Override
			public void run() {
				AppHelper.selectImage(listener);
			}
		});
	}

	private void combineZipToFolder(final String param, final int listener) {
		this.postMessage(new Runnable() {
			@Override
			public void run() {
				AppHelper.combineZipToFolder(param, listener);
			}
		});
	}

	private void unZipAssetsFile(final String params, final int listener) {
		this.postMessage(new Runnable() {
			@Override
			public void run() {
				AppHelper.unZipAssetsFile(params, listener);
			}
		});
	}

	private void GetInviteInfo(String params , final int listener) {
		AppHelper.GetInviteInfo(listener);
	}


	/**
	 * A pattern of {100, 400} waits 100 ms, vibrates for 400 ms and, with repeat -1, stops. The
	 * listener is not called.
	 */
	private void vibrate(String params, final int listener) {
		postMessage(new Runnable() {
			@Override
			public void run() {
				Vibrator vibrator = (Vibrator)mActivity.get().getSystemService(Context.VIBRATOR_SERVICE);   
		        long[] pattern = {100, 400};   
		        vibrator.vibrate(pattern, -1);           // -1: play the pattern once, no repeat
			}
		});
	}

	/**
	 * Only acknowledges Lua, calling the listener with null on this handler's thread.
	 */
	private void umengReportError(String params, final int listener) {
		postMessage(new Runnable() {
			@Override
			public void run() {
				mActivity.get().callLuaFunction(listener, null);
			}
		});
	}

	private void umengReportEvent(String params, final int listener) {
		postMessage(new Runnable() {
			@Override
			public void run() {
				mActivity.get().callLuaFunction(listener, null);
			}
		});
	}

	private void initValue(String params, int listener) {
		AppHelper.initValue(params, listener);
	}

	private void startUpdate(final String jsonStr, final int listener) {
		this.postMessage(new Runnable() {
			
			@Override
			public void run() {
				AppHelper.startVersionUpdate(jsonStr , listener);
			}
		});
	}

	private void getLocationInfo(String params, final int listener) {
		postMessage(new Runnable() {
			@Override
			public void run() {
				AppHelper.getLocationInfo(listener);
			}
		});
	}

	/**
	 * Runs at once on the caller's thread and answers Lua with a JSON object where status is
	 * always 1 and netType is AppHelper.getNetworkStatus().
	 */
	private void getNetworkStatus(String params, int listener) {
		TreeMap<String, Object> paramsTree = new TreeMap<String , Object>();
		paramsTree.put("status", 1);
		paramsTree.put("netType", AppHelper.getNetworkStatus());
		mActivity.get().callLuaFunction(listener, new JsonUtil(paramsTree).toString() , true);
	}

	private void openWebUrl(final String jsonStr, final int listener) {

		this.postMessage(new Runnable() {

			@Override
			public void run() {
				AppHelper.openWebUrl(jsonStr , listener);
			}
		});

	}

	/**
	 * param is used as a URI for an implicit intent. Any exception while starting it, such as no
	 * app handling the URI, shows a toast instead. The listener is not called.
	 */
	private void openSchema(final String param, final int listener) {
		this.postMessage(new Runnable() {
			@Override
			public void run() {
				try {
					Intent intent = new Intent();
					intent.setData(Uri.parse(param));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mActivity.get().startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(mActivity.get(), "无法跳转，请检查您是否已安装该应用！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Opens the system location settings with request code 0; the listener is not called.
	 */
	private void openSettings(String params, final int listener) {
		this.postMessage(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				mActivity.get().startActivityForResult(intent, 0);
			}
		});
	}

	/**
	 * The parameter is the toast text itself, not JSON. Lua is called after show() so the callback
	 * follows the toast.
	 */
	private void showToast(final String string , final int listener) {
		this.postMessage(new Runnable() {
			
			@Override
			public void run() {
				final Toast toast = Toast.makeText(mActivity.get(), string, Toast.LENGTH_LONG);
		        toast.show();


				mActivity.get().callLuaFunction(listener , null);
			}
		});
	}

	private void clipString(final String clipParam,final int listener) {
		this.postMessage(new Runnable() {
			// @TargetApi only marks the API level for lint checks; it does not change behaviour at
			// run time.
			@TargetApi(11)
			@Override
			public void run() {
				
				AppHelper.clipString(clipParam, listener);
			}
		});
	}

	private void onGetClipString(final String clipParam,final int listener) {
		this.postMessage(new Runnable() {
			@TargetApi(11)
			@Override
			public void run() {
				
				AppHelper.onGetClipString(clipParam, listener);
			}
		});
	}

	/**
	 * Lua is answered first, because finishProgram follows. The launch intent for
	 * com.jallania.application.Game is then scheduled with an RTC alarm 500 ms ahead, so it
	 * restarts after the activities are gone.
	 */
	private void restartApp(String params, int listener) {
		mActivity.get().callLuaFunction( listener , null);

		Intent intent = new Intent();
		intent.setClassName(mActivity.get().getPackageName(), "com.jallania.application.Game");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent restartIntent = PendingIntent.getActivity(mActivity.get()
				.getApplicationContext(), 0, intent, 0);
		AlarmManager mgr = (AlarmManager) mActivity.get().getSystemService(
				Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent);
		ActivityStackControlUtil.finishProgram();
	}

	private void updateSignalInfo(String params, int listener) {
		AppHelper.noticeLuaNetStatus(false, listener);
	}

	private void isWechatInstalled(String params, final int listener) {
		AppHelper.isWechatInstalled(listener);
	}

	private void isXianLiaoInstalled(String param, int listener) {
		AppHelper.isXianLiaoInstalled(listener);
	}
	
	/**
	 * Writes the launcher icon as a PNG into the app files directory on the first call and reuses
	 * that file afterwards. The file work runs on the caller's thread; only the Lua callback is
	 * posted. Lua receives the path even when writing failed.
	 */
	public void createIconForWeChat(String param,final int listener){
		final String filePath = mActivity.get().getFilesDir().getAbsolutePath()+"/forWeChat.png";
		File file = new  File(filePath);
		if(!file.exists()){
			Bitmap bitmap = null;
			try {
				bitmap = BitmapFactory.decodeResource(mActivity.get().getResources(), R.drawable.ic_launcher);
				// File(parent, "/forWeChat.png") resolves to the same file as filePath above.
				File saveFile = new File(mActivity.get().getFilesDir().getAbsolutePath(), "/forWeChat.png");
			    OutputStream outStream = new  FileOutputStream(saveFile);  
			    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);  
			    outStream.flush();
			    outStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		postMessage(new Runnable() {
			
			@Override
			public void run() {
				mActivity.get().callLuaFunction(listener , filePath);
			}
		
		});
	}
	
	/**
	 * param is an image file path. Only width is bounded: a wide image is scaled and written back
	 * over the same path as PNG, whatever its earlier format, while a tall narrow one such as
	 * 800x5000 is left untouched. Lua is called with null in every case.
	 */
	public void adaptationWeChatImageSize(String param,final int listener){
	{
		Bitmap bitmap=BitmapFactory.decodeFile(param);
		// A missing or undecodable file reads as 0x0, so it is left alone.
		float w=bitmap == null ? 0 : bitmap.getWidth();
		float h=bitmap == null ? 0 : bitmap.getHeight();
		
		int maxWidth = 1280;
		// scale wide images down to 1280 px, keeping the aspect ratio
		if(w>maxWidth)
		{
			// Height keeps the aspect ratio and is cut down by the int cast: 3000x2000 gives
			// 2000/(3000/1280) = 853.33, so 1280x853.
			bitmap=Bitmap.createScaledBitmap(bitmap, maxWidth, (int)(h/(w/maxWidth)), true);
			
			try
			{
				File f = new File(param);
			    OutputStream outStream = new  FileOutputStream(f);  
			    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);  
			    outStream.flush();
			    outStream.close();
			}catch (Exception e){e.printStackTrace();}
			
		}
	}
	
	postMessage(new Runnable() {
		
		@Override
		public void run() {
			mActivity.get().callLuaFunction(listener , null);
		}
	
	});
	}

	public void checkAudioPermission(String param, int listener) {
	}

	public void closeMic(String param, int listener) {
	}

	public void closeSpeaker(String param, int listener) {
	}

	public void createTeamRoom(String param, int listener) {
	}

	public void isMicrophoneMute(String param, int listener) {
	}

	public void joinTeamRoom(String param, int listener) {
	}

	public void muteLocalAudio(String param, int listener) {
	}

	public void openMic(String param, int listener) {
	}

	public void openSpeaker(String param, int listener) {
	}

	public void quitTeamRoom(String param, int listener) {
	}

	public void registerVoiceEvent(String param, int listener) {
	}

	public void setAudioBitrate(String param, int listener) {
	}

	public void setPlayVolume(String param, int listener) {
	}

	public void updateVoiceLog(String param, int listener) {
	}

	/**
	 * Shared result callback for plugin and share actions. The toast is posted to this handler
	 * when the result came from another thread, because a Toast needs a looper thread, and shown
	 * directly otherwise.
	 */
	final IResultListener resultListener = new IResultListener() {

		@Override
		public void onResult(final Result status) {
			status.initResultMap();
			if (status.isTipable()) {
				if (status.isOtherThread()) {
					post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(mActivity.get(), status.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					Toast.makeText(mActivity.get(), status.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
			// Removing the entry makes each recorded id answered at most once; a second result
			// with the same key finds nothing and calls no Lua function.
			final Integer luaListener  = listenerMap.remove(status.getKey());
			if (luaListener!=null && luaListener> 0) {
				System.out.println("调用lua方法"+luaListener);
				// Unlike the handler methods above, which call Lua on this handler's thread, this
				// call is moved to the GL thread with runOnGLThread.
				mActivity.get().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						mActivity.get().callLuaFunction(luaListener,
								 new JsonUtil(status.getResultMap()).toString());
					}
				});
			}
		}

	};
	

}
