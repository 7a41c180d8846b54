/* Stand-in for the maker's ads library, which no registry serves: it shows no ads and logs each call. */
package com.ralmero.dynamicads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TenlogixAds {
	public static final int ScreenOrientation_Portrait = 1;
	private static final String TAG = "TenlogixAds";

	public static void enableAds(boolean... pNetworks) {
		Log.d(TAG, "enableAds " + pNetworks.length);
	}

	public static void initTenlogixAds(Context pContext, String pPublisherId, boolean pTestMode, int pOrientation) {
		Log.d(TAG, "initTenlogixAds " + pPublisherId);
	}

	public static void getInterestitial(String pPlace, Activity pActivity) {
		Log.d(TAG, "getInterestitial " + pPlace + ": no ad");
	}

	public static void onCreate(Activity pActivity, FrameLayout pAdsLayout, String pPlace, ImageView pCrossButton) {
		Log.d(TAG, "onCreate " + pPlace + ": no ad");
	}

	public static void onResume(Activity pActivity) {
		Log.d(TAG, "onResume " + pActivity.getClass().getSimpleName());
	}

	public static void onPause(Activity pActivity) {
		Log.d(TAG, "onPause " + pActivity.getClass().getSimpleName());
	}

	public static void ShowRateDialog(Activity pActivity) {
		Log.d(TAG, "ShowRateDialog " + pActivity.getClass().getSimpleName());
	}

	/** With no exit ad to show, the activity is left at once. */
	public static void getExitAd(String pPlace, Activity pActivity) {
		Log.d(TAG, "getExitAd " + pPlace + ": no ad, leaving");
		pActivity.finish();
	}
}
