package com.ralmero.maker.smoothie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.Function;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.ui.activity.LayoutGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Test helper: starts activities as Android does and taps the render view as a finger would. */
class Game {
	private static final HashMap<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();

	/** Settings is static, so each test starts from the program's own start values. */
	static void reset() {
		controllers.clear();
		Settings.SoundsEnable = true;
		Settings.MusicEnable = true;
		Settings.comingFromGamePlay = false;
		Settings.has_icings = Settings.has_style = Settings.has_fruits = false;
		Settings.has_candies = Settings.has_biscuits = Settings.has_stand = false;
		Settings.selectedFruitNo = 1;
		Settings.selectedGlassNo = 1;
		Settings.selectedGlassDesignNo = 0;
		Settings.selectedGlassStandNo = 0;
		// A phone has its card mounted and plays its raw sounds.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// No capture is left from an earlier test.
		File[] captures = new File("/mnt/sdcard/TempSmoothie").listFiles();
		for (int i = 0; captures != null && i < captures.length; i++) {
			captures[i].delete();
		}
	}

	/** What the launcher does. */
	static MainMenuActivity launch() {
		return start(MainMenuActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	static <T extends Activity> T start(Class<T> activity) {
		return start(activity, new Intent());
	}

	static <T extends Activity> T start(Class<T> activity, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(activity, intent.setClassName("com.ralmero.maker.smoothie", activity.getName())).setup();
		controllers.put(controller.get(), controller);
		idle(3);
		return controller.get();
	}

	/**
	 * Starts the activity while one texture, which late picks once it exists, reaches the hardware
	 * some frames after the others.
	 */
	static <T extends LayoutGameActivity> T startWithLateTexture(Class<T> activity, Function<T, BitmapTextureAtlas> late) {
		T started = Robolectric.buildActivity(activity, new Intent().setClassName("com.ralmero.maker.smoothie", activity.getName())).setup().get();
		BitmapTextureAtlas texture = null;
		// Steps shorter than a frame, so the texture is picked before the frame that could use it.
		for (int i = 0; i < 300 && texture == null; i++) {
			idle(0.01);
			texture = late.apply(started);
		}
		started.getTextureManager().unloadTexture(texture);
		idle(0.1);
		texture.load();
		idle(1);
		return started;
	}

	/** Starts what the activity asked for last. */
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + ", got " + next);
		}
		return start(expected, next);
	}

	/** The activity goes to the background, as when it opens the Store, and comes back. */
	static void leaveAndReturn(Activity activity) {
		controllers.get(activity).pause().stop().restart().start().resume();
		idle(0.5);
	}

	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0.5);
	}

	static void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	static void touch(Activity activity, int action, float x, float y) {
		View view = activity.findViewById(R.id.xmllayoutRenderSurfaceView);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle(0.05);
	}

	/** A tap at a point of the 540x960 screen. */
	static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	/** A tap on the middle of a sprite, wherever its parents put it. */
	static void tap(Activity activity, Sprite sprite) {
		float x = sprite.getX() + sprite.getWidth() / 2, y = sprite.getY() + sprite.getHeight() / 2;
		for (IEntity parent = sprite.getParent(); parent != null; parent = parent.getParent()) {
			x += parent.getX();
			y += parent.getY();
		}
		tap(activity, x, y);
	}
}
