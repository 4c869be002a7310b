package com.umeng.fb;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng feedback SDK, which cannot be had here: there is no feedback screen to
 * open, so it only logs the request.
 */
public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Log.i("FeedbackAgent", "feedback screen requested by " + context.getClass().getSimpleName());
	}
}
