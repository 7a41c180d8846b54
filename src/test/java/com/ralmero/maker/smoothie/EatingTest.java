/*
 * Tests of the Eating activity, whose panel works from two images that setUp writes where the
 * decoration's drink button would leave them: a red one for the layer that is eaten and a white
 * one beneath. Taps go straight to the panel as down and up events, not through Game. The last
 * test replaces the panel's holder with a bitmap-backed surface to check that its drawing thread
 * draws, posts and stops.
 */
package com.ralmero.maker.smoothie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class EatingTest {
	Eating eating;

	/** A capture as the renderer would have left it: one colour all over. */
	static void capture(String name, int color) throws Exception {
		// The size equals the camera size set in setUp, so pixel coordinates and screen
		// coordinates match.
		Bitmap image = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
		image.eraseColor(color);
		new File("/mnt/sdcard/TempSmoothie").mkdirs();
		try (FileOutputStream out = new FileOutputStream("/mnt/sdcard/TempSmoothie/Smoothie" + name)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Before
	public void setUp() throws Exception {
		Game.reset();
		// What the decoration's drink button leaves: the glass with its items, then without them.
		Settings.cameraWidth = 540;
		Settings.cameraHeight = 960;
		Settings.EatingBg = "901.png";
		Settings.MainBg = "902.png";
		capture(Settings.EatingBg, Color.RED);
		capture(Settings.MainBg, Color.WHITE);
		eating = Game.start(Eating.class);
	}

	void tap(float x, float y) {
		eating.panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		eating.panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void eatingBitesTheLayerAndDrinkingEmptiesTheGlass() {
		Panel panel = eating.panel;
		// The bitten point turns transparent while a point 60 to the right stays opaque, so the
		// bite is narrower than that.
		tap(300, 700);
		assertEquals(0, Color.alpha(panel.result.getPixel(300, 700)));
		assertEquals(255, Color.alpha(panel.result.getPixel(360, 700)));
		assertTrue(panel.EatSound.isPlaying());

		// Each tap on the glass is one sip that advances currentDrawingSmoothieNo by one; after
		// eight the drink sound plays and the eaten layer is left as it was.
		for (int sip = 1; sip <= 8; sip++) {
			tap(100, 250);
			assertEquals(sip, panel.currentDrawingSmoothieNo);
		}
		assertTrue(panel.drinkSound.isPlaying());
		assertEquals(255, Color.alpha(panel.result.getPixel(300, 600)));
	}

	@Test
	public void rateOpensMarketAndMenuOrBackPause() {
		// The bottom left tap opens the market page; the bottom right one opens the exit dialog.
		tap(60, 850);
		assertEquals("market://details?id=com.ralmero.maker.smoothie", shadowOf(eating).getNextStartedActivity().getDataString());

		tap(440, 850);
		assertTrue(eating.panel.mainExitDialog.isShowing());
		eating.panel.notNowBtn.performClick();
		assertFalse(eating.panel.mainExitDialog.isShowing());

		// Back opens the same dialog, and decorate again finishes and starts the preparation.
		eating.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(eating.panel.mainExitDialog.isShowing());
		eating.panel.decorateAgainBtn.performClick();
		assertTrue(eating.isFinishing());
		Game.follow(eating, PreparationActivity.class);
	}

	/** A surface that the panel's thread can draw on, as a phone's would be. */
	static class Surface extends ShadowSurfaceView.FakeSurfaceHolder {
		final Bitmap screen = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
		/**
		 * Volatile because the drawing thread counts posts while the test thread reads them.
		 */
		volatile int posted;

		@Override
		public Canvas lockCanvas() {
			return new Canvas(screen);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			posted++;
		}
	}

	@Test
	public void viewThreadDrawsThePanel() throws Exception {
		// The holder is made on first use, so the test and the panel's ViewThread get the same
		// Surface on every call.
		Panel panel = new Panel(eating) {
			Surface surface;

			@Override
			public SurfaceHolder getHolder() {
				if (surface == null) {
					surface = new Surface();
				}
				return surface;
			}
		};
		Surface surface = (Surface) panel.getHolder();
		panel.surfaceCreated(surface);
		// Waits up to 100 steps of 20 ms, two seconds in all, for a first posted frame.
		for (int wait = 0; wait < 100 && surface.posted == 0; wait++) {
			Thread.sleep(20);
		}
		panel.surfaceDestroyed(surface);
		// Destroying the surface must stop every ViewThread; each is joined for up to two seconds
		// and must have ended.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof ViewThread) {
				thread.join(2000);
				assertFalse(thread.isAlive());
			}
		}
		assertTrue(surface.posted > 0);
		// Red at 20,20 shows the red capture is what reached the screen.
		assertEquals(Color.RED, surface.screen.getPixel(20, 20));
	}
}
