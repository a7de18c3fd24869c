/*
 * Defines the callback through which plugins report an outcome. Result is the value object that
 * callback carries. A Result starts as a failure with message "请求失败", is adjusted through its
 * setters, and can be flattened by initResultMap into a string map whose status is "1", "0" or
 * "-1".
 */
package com.lanveria.muti.inteface;

import java.util.HashMap;

public interface IResultListener {
	public void onResult(Result result);

	public class Result {
		/**
		 * The defaults describe a failed request that still shows a tip and returns to Lua;
		 * setters change them one by one.
		 */
		private boolean isSuccess = false;
		private boolean isTipable = true;
		private boolean isCancel = false;
		private boolean isBackToLua = true;
		private boolean isOtherThread = false;
		private int pluginId = 0;
		private String key = "";
		private String extra = "";
		private String message = "请求失败";
		/**
		 * This map stays empty until initResultMap fills it, and getResultMap returns this same
		 * instance.
		 */
		private ResultMap<String, String> resultMap = new ResultMap<String, String>();

		/**
		 * Leaves success false and the default failure message, so the result reports failure
		 * unless setSuccess(true) is called.
		 */
		public Result(String _key, int _pluginId) {
			key = _key;
			pluginId = _pluginId;
		}

		public Result(String _key, int _pluginId, boolean _success, String _message) {
			key = _key;
			pluginId = _pluginId;
			isSuccess = _success;
			message = _message;
		}

		public boolean isSuccess() {
			return isSuccess;
		}

		public void setSuccess(boolean isSuccess) {
			this.isSuccess = isSuccess;
		}

		public String getExtra() {
			return extra;
		}

		public void setExtra(String extra) {
			this.extra = extra;
		}

		/**
		 * 记录是通过哪一个调用返回回来的结果
		 */
		public String getKey() {
			return key;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public boolean isTipable() {
			return isTipable;
		}

		public void setTipable(boolean isTipable) {
			this.isTipable = isTipable;
		}

		public void setIsOtherThread(boolean isOtherThread) {
			this.isOtherThread = isOtherThread;
		}

		public boolean isOtherThread() {
			return isOtherThread;
		}

		public boolean isCancel() {
			return isCancel;
		}

		public void setCancel(boolean isCancel) {
			// Only a true argument clears success. If setSuccess(true) is called later, both flags
			// become true, and initResultMap then reports status "1" because it checks success
			// first.
			if (isCancel) {// 取消在这里失败和取消是互斥的，置取消后，失败为false
				setSuccess(false);
			}

			this.isCancel = isCancel;
		}

		public ResultMap<String, String> getResultMap() {
			return resultMap;
		}

		/**
		 * Fills the stored map and returns it, so callers share the object rather than get a copy;
		 * repeated calls overwrite the same keys. Success takes precedence over cancel. For
		 * example, AliPlugin's "6001" sets cancel and gives "0", while "8000" sets neither flag
		 * and gives "-1". The plugin id is turned into a string, so 0 becomes "0".
		 */
		public ResultMap<String, String> initResultMap() {
			resultMap.put("key", key);
			resultMap.put("pluginId", pluginId + "");
			if (isSuccess) {
				resultMap.put("status", "1");
			} else if (isCancel) {
				resultMap.put("status", "0");
			} else {
				resultMap.put("status", "-1");
			}
			resultMap.put("message", message);
			resultMap.put("extra", extra);
			return resultMap;
		}

		public boolean isBackToLua() {
			return isBackToLua;
		}

		public void setBackToLua(boolean isBackToLua) {
			this.isBackToLua = isBackToLua;
		}

		/**
		 * A plain HashMap subclass that adds only a serialVersionUID.
		 */
		public static class ResultMap<K, V> extends HashMap<K, V> {
			private static final long serialVersionUID = 1L;
		}
	}
}
