/*
 * Shows a full-screen Panel view and ties the activity lifecycle to it and to two services. Flurry
 * analytics sessions open in onStart and close in onStop, and TenlogixAds is told of start, resume
 * and pause. The back key opens the panel's exit dialog instead of finishing the activity.
 */
package com.ralmero.maker.smoothie;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;
import com.ralmero.dynamicads.TenlogixAds;

public class Eating extends Activity {
	Panel panel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// These flags keep the screen on, show the activity over the lock screen and dismiss the
		// keyguard while it is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		panel = new Panel(this);
		setContentView(panel);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default finish never runs. Any exception
		// from showing the dialog is ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				panel.mainExitDialog.show();
			} catch (Exception e) {

			}
			return true;
		}
		return false;
	}

	@Override
	public void onStart() {
		
		FlurryAgent.onStartSession(this, Settings.FlurryID);
		FlurryAgent.setUseHttps(true);
		FlurryAgent.onPageView();
		super.onStart();
		TenlogixAds.onCreate(this,null,"Eating",null);
	}

	@Override
	public void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    TenlogixAds.onResume(this);
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    TenlogixAds.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The panel's players hold native audio resources until released.
		panel.EatSound.release();
		panel.drinkSound.release();
		super.onDestroy();
	}
	
}
