/*
 * Wraps one Baidu LocationClient that starts out with the default option built below; callers
 * register listeners, call start to get fixes and stop to end them. Changing the option through
 * setLocationOption stops a running client first.
 */
package com.jallania.common.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务的封装
 */
public class LocationService {
	private final LocationClient client;
	private final Object objLock = new Object();

	public LocationService(Context locationContext) {
		synchronized (objLock) {
			client = new LocationClient(locationContext);
			client.setLocOption(getDefaultLocationClientOption());
		}
	}

	public boolean registerListener(BDAbstractLocationListener listener) {
		if (listener == null) {
			return false;
		}
		client.registerLocationListener(listener);
		return true;
	}

	public void unregisterListener(BDAbstractLocationListener listener) {
		if (listener != null) {
			client.unRegisterLocationListener(listener);
		}
	}

	public boolean setLocationOption(LocationClientOption option) {
		if (option == null) {
			return false;
		}
		// A running client is stopped before the new option is set and stays stopped, so start
		// must be called again for fixes to resume with that option.
		if (client.isStarted()) {
			client.stop();
		}
		client.setLocOption(option);
		return true;
	}

	/**
	 * 默认参数：百度经纬度坐标，3 秒定位一次，需要地址
	 */
	public LocationClientOption getDefaultLocationClientOption() {
		LocationClientOption option = new LocationClientOption();
		option.setCoorType(Utils.CoorType_BD09LL);
		option.setScanSpan(3000);
		option.setIsNeedAddress(true);
		return option;
	}

	public void start() {
		synchronized (objLock) {
			// Both start and stop check isStarted under objLock, so a repeated start or stop does
			// nothing.
			if (!client.isStarted()) {
				client.start();
			}
		}
	}

	public void stop() {
		synchronized (objLock) {
			if (client.isStarted()) {
				client.stop();
			}
		}
	}

	public boolean isStart() {
		return client.isStarted();
	}
}
