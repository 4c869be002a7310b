package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK, which cannot be had here: it sends nothing and has no
 * online parameters, so callers fall back to their own values.
 */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	/** No online parameters here: every key answers "". */
	public static String getConfigParams(Context context, String key) {
		return "";
	}

	public static void onEvent(Context context, String eventId, String label) {
	}
}
