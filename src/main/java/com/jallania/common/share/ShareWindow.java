/*
 * Shows a popup inflated from the start_screen layout, with the game logo as its background,
 * anchored as a drop-down below the activity's decor view. It reads title, content and filePath
 * from the JSON, falling back to built-in defaults for missing keys. Touches are only logged and
 * passed on.
 */
package com.jallania.common.share;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.lanveria.muti.R;

import org.json.JSONObject;

public class ShareWindow {
	private Activity mActivity;

	public ShareWindow(Activity mActivity) {
		super();
		this.mActivity = mActivity;
	}

	/**
	 * showPopupWindow方法
	 * 
	 * @param json
	 *            分享参数
	 * 
	 */
	public void showPopupWindow(JSONObject json) {
		// Missing keys fall back to defaults. Note that app_name comes from com.lanveria.muti.R,
		// while the layout and drawable come from com.jallania.game.R.
		String title = json.optString("title", "最好玩的" + mActivity.getResources().getString(R.string.app_name));
		String text = json.optString("content", "一起来玩吧");
		String filePath = json.optString("filePath", "");
		// 引入窗口布局
		View view = LayoutInflater.from(mActivity).inflate(com.jallania.game.R.layout.start_screen, null);
		// Wrap-content size; the final true makes the popup focusable, so it takes key and touch
		// focus while shown.
		PopupWindow pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		pop.setTouchable(true);
		// The interceptor only logs and never consumes the event.
		pop.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("ShareWindow", "onTouch : ");

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无效
			}
		});
		// 设置PopupWindow的背景
		pop.setBackgroundDrawable(mActivity.getResources().getDrawable(com.jallania.game.R.drawable.game_logo));
		// 显示PopupWindow
		pop.showAsDropDown(mActivity.getWindow().getDecorView());
	}
}
