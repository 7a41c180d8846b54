/* Stand-in for Flurry analytics: the versions Maven Central serves lack these methods. It logs what it is told. */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context pContext, String pApiKey) {
		Log.d(TAG, "onStartSession " + pContext.getClass().getSimpleName() + " " + pApiKey);
	}

	public static void setUseHttps(boolean pUseHttps) {
		Log.d(TAG, "setUseHttps " + pUseHttps);
	}

	public static void onPageView() {
		Log.d(TAG, "onPageView");
	}

	public static void logEvent(String pEventId) {
		Log.d(TAG, "logEvent " + pEventId);
	}

	public static void logEvent(String pEventId, boolean pTimed) {
		Log.d(TAG, "logEvent " + pEventId + " timed " + pTimed);
	}

	public static void onEndSession(Context pContext) {
		Log.d(TAG, "onEndSession " + pContext.getClass().getSimpleName());
	}
}
