/*
 * Resolves the launcher activity from the package manager and starts it with that intent. It then
 * waits for the main menu scene and prints the activity and scene class names.
 */
package com.ralmero.maker.smoothie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, under Robolectric: what a phone's launcher does. README's start command runs it; the
 * test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the activity the manifest registers for MAIN with the LAUNCHER category in this
		// package.
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo;
		launcher.setClassName(info.packageName, info.name);
		// setup() carries the activity through create, start and resume, as a real launch does.
		Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launcher).setup().get();
		MainMenuActivity menu = (MainMenuActivity) activity;
		// At most 100 looper steps of 100 ms, about 10 s of device time; the loop stops as soon as
		// the main menu scene is shown.
		for (int frame = 0; frame < 100 && !(menu.myEngine.getScene() instanceof MainMenuScene); frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		System.out.println(activity.getClass().getSimpleName() + " shows " + menu.myEngine.getScene().getClass().getSimpleName());
	}
}
