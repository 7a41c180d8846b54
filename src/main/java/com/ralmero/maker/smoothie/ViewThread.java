package com.ralmero.maker.smoothie;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draws the Panel while running: each pass locks the holder's canvas, lets the panel draw on it
 * and posts it.
 */
public class ViewThread extends Thread {
	private Panel mPanel;
	private SurfaceHolder mHolder;
	// Written by the UI thread, read by this one.
	private volatile boolean mRun = false;

	public ViewThread(Panel panel) {
		mPanel = panel;
		mHolder = mPanel.getHolder();
	}

	public void setRunning(boolean run) {
		mRun = run;
	}

	@Override
	public void run() {
		Canvas canvas;
		while (mRun) {
			// lockCanvas gives null while the surface is not ready.
			canvas = mHolder.lockCanvas();
			if (canvas != null) {
				mPanel.doDraw(canvas);
				mHolder.unlockCanvasAndPost(canvas);
			}
		}
	}
}
