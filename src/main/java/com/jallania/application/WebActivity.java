/*
 * Shows the page named by the launching intent's "url" extra in a title-less WebView, or a bundled
 * error page when AppHelper reports no connection. onCreate and onNewIntent both pass the intent
 * to initWebIntent, which adds a counter suffix and calls startWebView. startWebView installs a
 * client that keeps link navigation inside the WebView and sets canBack. onBackPressed reads
 * canBack to choose between stepping back in page history and leaving the activity.
 */
package com.jallania.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jallania.game.R;
import com.jallania.made.AppHelper;

public class WebActivity extends Activity {
	// 显示网页的 WebView
	private WebView webView;
	// 最近一次打开的 URL
	private String url = "";
	/**
	 * True only after a link other than the start page was followed; false makes back close the
	 * activity even if the WebView has history.
	 */
	private boolean canBack = false;
	/**
	 * 追加到 URL 上的计数,让每次加载的 URL 都不同
	 */
	static int index = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_web_view);
		webView = (WebView) findViewById(R.id.webView1);
		initWebIntent(getIntent());
	}

	public void initWebIntent(Intent data) {
		if (data == null) {
			return;
		}
		// The counter is static, so it keeps rising across instances in one process: the first
		// load ends in "&time=1", the next in "&time=2".
		String urlString = data.getStringExtra("url");
		boolean isNetConnected = AppHelper.isInternetConnectionAvailable();
		if (isNetConnected) {
			// 当网络连接可用时
			startWebView(urlString + "&time=" + (++index));
			// A fresh start page resets canBack, so back leaves instead of returning to the
			// previous page.
			canBack = false;
		} else {
			// Offline, startWebView is not called, so the url field and any client installed
			// earlier stay as they were.
			webView.loadUrl("file:///android_asset/error.html");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() returning the newest intent for later callers.
		setIntent(intent);
		initWebIntent(intent);
	}

	/**
	 * 功能：根据 url 显示对应的网页
	 * 
	 * @param url
	 *            需要加载的URL
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void startWebView(final String url) {
		// The page this call shows; a link back to it is the way home.
		final String originUrl = url;
		// 自定义 WebViewClient 必须要集成自 WebViewClient
		webView.setWebViewClient(new WebViewClient() {
			// Created on the first link away from the start page and set back to null once a page
			// finishes, so at most one is shown at a time.
			ProgressDialog progressDialog;

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 打log
				Log.d("WebActivity", "url = " + url);
				// The comparison includes the "&time=" suffix, so only a link to that exact start
				// URL counts as home.
				if (originUrl.equals(url)) {
					Log.d("WebActivity", "回到了主页");
					canBack = false;
					view.loadUrl(url);
				} else {
					canBack = true;
					// 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
					view.loadUrl(url);
					// 显示加载对话框
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(WebActivity.this);
						progressDialog.setMessage("Loading...");
						progressDialog.show();
					}
				}
				// Returning true tells the WebView this client handled the navigation, which it
				// did with loadUrl above.
				return true;
			}

			// 当网页加载完毕时调用
			@Override
			public void onPageFinished(WebView view, String url) {
				// 当判断到网页加载完毕后执行关闭动画
				try {
					// Nulling after dismiss lets the next outside link create and show a new
					// dialog.
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Overview mode plus a wide viewport scale the page to fit the screen width.
		WebSettings webSettings = webView.getSettings();// 获取WebSettings实例
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// 是否使用内置的缩放机制，设置此项，会弹框提醒网页可以缩放
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);// 很明显，如果不设置为true，网页的js将不会执行的
															// 这个必须设置，不然不能进行JS响应
		// 让滚动条覆盖在网页上；让底色透明
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setBackgroundColor(Color.TRANSPARENT);
		// 针对中文进行乱码设置，以下为设置网页的字体
		webSettings.setDefaultTextEncodingName("utf-8");
		// 加载数据
		webView.loadUrl(url);
		// 保存这次所显示的 URL
		this.url = url;
	}

	/**
	 * 功能：重写 onBackPressed() 点击物理返回按钮执行的动作
	 */
	@Override
	public void onBackPressed() {
		// Needs both real history and an outside page reached by a link.
		if (webView.canGoBack() && canBack) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
