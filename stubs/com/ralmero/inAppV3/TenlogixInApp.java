/* Stand-in for the maker's in-app billing library, which no registry serves. It answers unpaid. */
package com.ralmero.inAppV3;

import android.content.Intent;
import android.util.Log;

public class TenlogixInApp {
	private static final String TAG = "TenlogixInApp";

	public static void initInApp(InAppListener pListener) {
		Log.d(TAG, "initInApp " + pListener.getClass().getSimpleName());
	}

	/** Grants nothing: no purchase is ever paid here. */
	public static void LaunchPurchase(String pSku) {
		Log.d(TAG, "LaunchPurchase " + pSku + ": unpaid, nothing granted");
	}

	public static void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		Log.d(TAG, "onActivityResult " + pRequestCode + " " + pResultCode);
	}

	public static void destroyHelper() {
		Log.d(TAG, "destroyHelper");
	}
}
