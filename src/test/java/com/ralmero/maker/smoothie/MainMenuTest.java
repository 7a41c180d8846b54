/*
 * Drives the main menu activity under Robolectric through the Game helper and checks what it shows
 * and what it stores in Prefs. It covers the loading picture and background music, the daily bonus
 * dialog, and the buttons leading to preparation, the store and the developer page. It also covers
 * the settings switches, the rate prompt, back and the ad close button. The daily bonus dialog is
 * up on the first launch of a day (dailyBonusOncePerDay checks it has a parent), so most tests tap
 * its positive button before anything else. Ad calls are seen only through the TenlogixAds stub,
 * which logs each call under that tag. The assertions read ShadowLog for those messages, so their
 * wording ties these tests to the stub.
 */
package com.ralmero.maker.smoothie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralmero.store.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Before
	public void setUp() {
		// Runs before every test; the coin counts below (20 after one bonus, 40 after two) rely on
		// the state it leaves.
		Game.reset();
	}

	@Test
	public void launchShowsLoadingThenMenuWithMusic() {
		MainMenuActivity menu = Game.launch();
		// The loading image tells whether a game has been played: load.png on a first launch,
		// load1.png after Play was tapped, as the relaunch below checks.
		assertEquals("load.png", ((Loading) menu.loadingScene).imageName);
		assertSame(menu.mainMenuScene, menu.myEngine.getScene());
		// Music plays by default, with no preference set.
		assertTrue(menu.bgMusic.isPlaying());

		// After a game the loading screen is the other picture; music stays off when switched off.
		Game.tap(menu, menu.dailyBonusDialog.positiveButton);
		Game.tap(menu, menu.mainMenuScene.play);
		// Switched off before relaunching, so the new activity has to read the preference when it
		// starts its music.
		Prefs.setMusic(false);
		MainMenuActivity again = Game.launch();
		assertEquals("load1.png", ((Loading) again.loadingScene).imageName);
		assertSame(again.mainMenuScene, again.myEngine.getScene());
		assertFalse(again.bgMusic.isPlaying());

		// The menu still follows when a dialog's texture is ready some frames after the scene's.
		MainMenuActivity late = Game.startWithLateTexture(MainMenuActivity.class,
				m -> m.mainMenuScene == null ? null : m.dailyBonusDialog.myTextures.get(0));
		assertSame(late.mainMenuScene, late.myEngine.getScene());
	}

	@Test
	public void playOpensPreparationAndClosesMenu() {
		MainMenuActivity menu = Game.launch();
		Game.tap(menu, menu.dailyBonusDialog.positiveButton);
		Game.tap(menu, menu.mainMenuScene.play);
		// Play finishes the menu instead of keeping it behind the next screen, unlike the store
		// button, which leaves the menu running.
		assertTrue(menu.isFinishing());
		PreparationActivity preparation = Game.follow(menu, PreparationActivity.class);
		assertSame(preparation.selectionScene, preparation.myEngine.getScene());
	}

	@Test
	public void storeButtonOpensStore() {
		MainMenuActivity menu = Game.launch();
		Game.tap(menu, menu.dailyBonusDialog.positiveButton);
		Game.tap(menu, menu.mainMenuScene.store);
		Game.follow(menu, Store.class);
		assertFalse(menu.isFinishing());
	}

	@Test
	public void moreGamesOpensDeveloperPageAndRecordsRating() {
		MainMenuActivity menu = Game.launch();
		Game.tap(menu, menu.dailyBonusDialog.positiveButton);
		Game.tap(menu, menu.mainMenuScene.tenlogix);
		Intent page = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// Besides opening the page, the tap records a rating, which
		// afterGameAsksForRateDialogUntilRated shows is what stops the rate prompt.
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", page.getDataString());
		assertTrue(Prefs.getRating());
	}

	@Test
	public void settingsShowAndHideMusicAndSoundSwitches() {
		MainMenuActivity menu = Game.launch();
		Game.tap(menu, menu.dailyBonusDialog.positiveButton);
		MainMenuScene scene = menu.mainMenuScene;
		// The settings button sits at 0,570, 131x126.
		Game.tap(menu, scene.musicBtn);
		assertTrue("hidden switches take no taps", Prefs.getMusic());

		// The centre of the settings button: 0 + 131/2 rounds down to 65, and 570 + 126/2 = 633.
		// Tapping the same point again hides both switches.
		Game.tap(menu, 65, 633);
		assertTrue(scene.musicBtn.isVisible() && scene.soundBtn.isVisible());
		Game.tap(menu, scene.musicBtn);
		assertFalse(Prefs.getMusic());
		assertFalse(menu.bgMusic.isPlaying());
		// Switching music off also turns the button to tile 1.
		assertEquals(1, scene.musicBtn.getCurrentTileIndex());
		Game.tap(menu, scene.musicBtn);
		assertTrue(Prefs.getMusic());
		assertTrue(menu.bgMusic.isPlaying());
		Game.tap(menu, scene.soundBtn);
		assertFalse(Prefs.getSounds());
		// The sound switch updates both the stored preference and the static Settings flag.
		assertFalse(Settings.SoundsEnable);
		Game.tap(menu, scene.soundBtn);
		assertTrue(Prefs.getSounds());

		Game.tap(menu, 65, 633);
		assertFalse(scene.musicBtn.isVisible() || scene.soundBtn.isVisible());
		// Once hidden again, the sound switch ignores taps, so sounds stay on.
		Game.tap(menu, scene.soundBtn);
		assertTrue(Prefs.getSounds());
	}

	@Test
	public void dailyBonusOncePerDay() {
		MainMenuActivity menu = Game.launch();
		assertTrue(menu.dailyBonusDialog.hasParent());
		Game.tap(menu, menu.dailyBonusDialog.positiveButton);
		// One bonus is 20 coins, and taking it removes the dialog.
		assertEquals(20, Prefs.getCoins());
		assertFalse(menu.dailyBonusDialog.hasParent());

		MainMenuActivity sameDay = Game.launch();
		assertFalse(sameDay.dailyBonusDialog.hasParent());

		// Storing an earlier date makes the next launch a new day, so the bonus is offered again:
		// 20 + 20 = 40.
		Prefs.setDate("2000/01/01");
		MainMenuActivity nextDay = Game.launch();
		Game.tap(nextDay, nextDay.dailyBonusDialog.positiveButton);
		assertEquals(40, Prefs.getCoins());
	}

	@Test
	public void afterGameAsksForRateDialogUntilRated() {
		MainMenuActivity menu = Game.launch();
		Game.tap(menu, menu.dailyBonusDialog.positiveButton);
		// The rate prompt is seen as a ShowRateDialog log from the ads stub: none before a game,
		// one on the launch after Play.
		assertTrue(ShadowLog.getLogsForTag("TenlogixAds").stream().noneMatch(log -> log.msg.startsWith("ShowRateDialog")));
		Game.tap(menu, menu.mainMenuScene.play);
		Game.launch();
		assertTrue(ShadowLog.getLogsForTag("TenlogixAds").stream().anyMatch(log -> log.msg.startsWith("ShowRateDialog")));

		Prefs.setRating();
		// Clearing the log is needed because the earlier message would still match and the last
		// check would fail.
		ShadowLog.clear();
		Game.launch();
		assertTrue(ShadowLog.getLogsForTag("TenlogixAds").stream().noneMatch(log -> log.msg.startsWith("ShowRateDialog")));
	}

	@Test
	public void backShowsExitAdAndLeaves() {
		MainMenuActivity menu = Game.launch();
		Game.pressBack(menu);
		// The exit ad is requested with the place MainMenu; the stub shows none and finishes the
		// activity itself, which is why isFinishing holds.
		assertTrue(ShadowLog.getLogsForTag("TenlogixAds").stream().anyMatch(log -> log.msg.startsWith("getExitAd MainMenu")));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void adCloseButtonHidesAdsForThirtySeconds() {
		// The same close button rule is checked on each of the three screens that have an ad
		// layout.
		for (Class<? extends org.andengine.ui.activity.LayoutGameActivity> screen : java.util.Arrays.asList(
				MainMenuActivity.class, PreparationActivity.class, DecorationActivity.class)) {
			org.andengine.ui.activity.LayoutGameActivity activity = Game.start(screen);
			View ads = activity.findViewById(R.id.adslayout);
			activity.findViewById(R.id.adcrossingbtn).performClick();
			assertEquals(View.INVISIBLE, ads.getVisibility());
			// At 29 s the ads are still hidden; 1.5 s later, at 30.5 s, they are back, so the
			// hiding ends between the two.
			Game.idle(29);
			assertEquals(View.INVISIBLE, ads.getVisibility());
			Game.idle(1.5);
			assertEquals(View.VISIBLE, ads.getVisibility());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.adcrossingbtn).getVisibility());
		}
	}
}
