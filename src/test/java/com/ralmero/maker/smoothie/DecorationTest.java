/*
 * Robolectric tests that drive the decoration activity the way a finger would, through Game's taps
 * on the render view: paging of categories and items, choosing and locking items, drag and undo,
 * the done flow with its dialogs and reward, the drink captures, the sharing bar and the back key.
 * Each test starts from Game.reset and a freshly started DecorationActivity, whose scene is kept
 * in scene. Game.tap aims at a sprite's centre through its parents, so a sprite must be attached
 * and on its shown page when it is tapped.
 */
package com.ralmero.maker.smoothie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;

import com.ralmero.store.Store;

import java.io.File;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class DecorationTest {
	DecorationActivity decoration;
	DecorationScene scene;

	@Before
	public void setUp() {
		Game.reset();
		decoration = Game.start(DecorationActivity.class);
		scene = decoration.decorationScene;
	}

	/**
	 * The category tap must come first, because it puts that category's items into ItemLayer where
	 * the item tap can reach them.
	 */
	void choose(Sprite category, Sprite item) {
		Game.tap(decoration, category);
		Game.tap(decoration, item);
	}

	/** Done with nothing used, yes on the utilize dialog, then OK on the reward. */
	void finishDecorating() {
		Game.tap(decoration, scene.NextButton);
		Game.tap(decoration, decoration.utilizeDialog.positiveButton);
		Game.tap(decoration, scene.Okay);
	}

	@Test
	public void categoriesInThreePagesAndItemsInPagesOfFour() {
		assertSame(scene, decoration.myEngine.getScene());
		assertSame(scene.myGlass.get(0), scene.ItemLayer.getChildByIndex(0));
		// Five taps reach the last page of glasses (items 20 to 23); the sixth shows that NextCat
		// stops there instead of wrapping.
		for (int i = 0; i < 6; i++) {
			Game.tap(decoration, scene.NextCat);
		}
		assertEquals(4, scene.ItemLayer.getChildCount());
		assertSame(scene.myGlass.get(20), scene.ItemLayer.getChildByIndex(0));
		// Likewise seven taps are one more than needed, so PrevCat stops at the first page.
		for (int i = 0; i < 7; i++) {
			Game.tap(decoration, scene.PrevCat);
		}
		assertSame(scene.myGlass.get(0), scene.ItemLayer.getChildByIndex(0));

		// Icing's second page holds only two items, starting at index 4, and a second NextCat
		// leaves it there.
		Game.tap(decoration, scene.icingButton);
		Game.tap(decoration, scene.NextCat);
		Game.tap(decoration, scene.NextCat);
		assertEquals(2, scene.ItemLayer.getChildCount());
		assertSame(scene.myIcing.get(4), scene.ItemLayer.getChildByIndex(0));

		// The category buttons page the same way: Prev on the first page stays, and two Next from
		// the second page end on a last page of two buttons.
		Game.tap(decoration, scene.Prev);
		assertSame(scene.glassButton, scene.ButtonLayer.getChildByIndex(0));
		Game.tap(decoration, scene.Next);
		assertSame(scene.glassDesignButton, scene.ButtonLayer.getChildByIndex(0));
		Game.tap(decoration, scene.Next);
		Game.tap(decoration, scene.Next);
		assertEquals(2, scene.ButtonLayer.getChildCount());
		assertSame(scene.biscuitButton, scene.ButtonLayer.getChildByIndex(0));
		Game.tap(decoration, scene.Prev);
		assertSame(scene.glassDesignButton, scene.ButtonLayer.getChildByIndex(0));
	}

	@Test
	public void itemsReplaceOrAddAndLockedOnesOpenStore() {
		// Item index 1 selects glass 2, so the stored number is the index plus one.
		choose(scene.glassButton, scene.myGlass.get(1));
		assertEquals(2, Settings.selectedGlassNo);
		choose(scene.icingButton, scene.myIcing.get(0));
		// The straw does not join AllLargeItemList, while the icing and the topping below each add
		// one entry.
		choose(scene.strawButton, scene.myStraws.get(2));
		assertEquals(1, scene.AllLargeItemList.size());
		assertTrue(Settings.has_icings);
		// A child on an item is its lock: the list's sixth straw has none and its seventh has one.
		assertEquals(0, scene.myStraws.get(5).getChildCount());
		assertEquals(1, scene.myStraws.get(6).getChildCount());
		Game.tap(decoration, scene.Next);
		choose(scene.toppingButton, scene.myToppings.get(1));
		assertEquals(2, scene.AllLargeItemList.size());
		assertEquals(1, scene.myToppings.get(2).getChildCount());
		Game.tap(decoration, scene.Prev);

		// The second page of glasses holds index 6, which is locked, so tapping it keeps glass 2
		// selected and opens the Store instead.
		Game.tap(decoration, scene.glassButton);
		Game.tap(decoration, scene.NextCat);
		assertEquals(1, scene.myGlass.get(6).getChildCount());
		Game.tap(decoration, scene.myGlass.get(6));
		assertEquals(2, Settings.selectedGlassNo);

		// With 1800 coins the Store's glass offer can be bought; coming back to the activity must
		// take the lock off, after which index 6 selects glass 7.
		Prefs.setCoins(1800);
		Store store = Game.follow(decoration, Store.class);
		store.findViewById(R.id.offerglass).performClick();
		Game.leaveAndReturn(decoration);
		assertEquals(0, scene.myGlass.get(6).getChildCount());
		Game.tap(decoration, scene.myGlass.get(6));
		assertEquals(7, Settings.selectedGlassNo);
	}

	@Test
	public void dragMovesItemsAndUndoRemovesTheNewest() {
		// Undo with no items changes nothing.
		Game.tap(decoration, scene.Undo);
		assertEquals(0, scene.AllLargeItemList.size());
		choose(scene.icingButton, scene.myIcing.get(0));
		// The icing page is still shown, so a second icing tap adds a second item without choosing
		// the category again.
		Game.tap(decoration, scene.myIcing.get(1));
		AddedItems newest = scene.AllLargeItemList.get(1);

		// The press lands 20 units inside the newest item; the move and release then centre it on
		// the finger, e.g. an item 100 wide ends with x 270 - 50 = 220.
		Game.touch(decoration, MotionEvent.ACTION_DOWN, newest.getX() + 20, newest.getY() + 20);
		Game.touch(decoration, MotionEvent.ACTION_MOVE, 270, 600);
		Game.touch(decoration, MotionEvent.ACTION_UP, 270, 600);
		assertEquals(270 - newest.getWidth() / 2, newest.getX(), 0.01);
		assertEquals(600 - newest.getHeight() / 2, newest.getY(), 0.01);

		// Undo removes only the newest item and detaches it from the scene.
		Game.tap(decoration, scene.Undo);
		assertEquals(1, scene.AllLargeItemList.size());
		assertFalse(newest.hasParent());
	}

	@Test
	public void doneAsksToUseMoreOrToContinueThenRewards() {
		Game.tap(decoration, scene.NextButton);
		assertTrue(decoration.utilizeDialog.hasParent());
		// A modal dialog keeps the taps beside it: Done again changes nothing.
		Game.tap(decoration, scene.NextButton);
		assertTrue(decoration.utilizeDialog.hasParent());
		// Negative dismisses the utilize dialog and leaves decorating open.
		Game.tap(decoration, decoration.utilizeDialog.negativeButton);
		assertFalse(decoration.utilizeDialog.hasParent());

		// One item of each of the six categories is used, so Done shows the continue dialog
		// instead of the utilize one.
		choose(scene.glassStandButton, scene.myGlassStand.get(0));
		choose(scene.icingButton, scene.myIcing.get(0));
		Game.tap(decoration, scene.Next);
		choose(scene.glassDesignButton, scene.myGlassDesign.get(0));
		choose(scene.fruitsButton, scene.myFruits.get(0));
		choose(scene.candiesButton, scene.myCandies.get(0));
		Game.tap(decoration, scene.Next);
		choose(scene.biscuitButton, scene.myBiscuit.get(0));
		Game.tap(decoration, scene.NextButton);
		assertFalse(decoration.utilizeDialog.hasParent());
		assertTrue(decoration.continueDialog.hasParent());

		// Continuing shows the rating, pays a reward between 15 and 49 coins, locks the items in
		// place and removes the editing controls.
		Game.tap(decoration, decoration.continueDialog.positiveButton);
		assertTrue(scene.RatingDialog.hasParent());
		assertTrue(Prefs.getCoins() >= 15 && Prefs.getCoins() <= 49);
		assertTrue(scene.AllLargeItemList.get(0).isPositionsLocked);
		assertFalse(scene.Undo.hasParent() || scene.Strip.hasParent() || scene.NextButton.hasParent());
		Game.tap(decoration, scene.Okay);
		assertFalse(scene.RatingDialog.hasParent());
		assertTrue(scene.SharingBar.hasParent());
		assertTrue(scene.Wallpaper.hasParent());
	}

	@Test
	public void drinkTakesTwoCapturesThenEating() throws Exception {
		// The captures are named by Settings.EatingBg and Settings.MainBg and must exist before
		// Eating is started.
		finishDecorating();
		Game.tap(decoration, scene.Eat);
		Game.idle(0.5);
		// The second capture waits a second of the wall clock.
		Thread.sleep(1100);
		Game.idle(0.5);
		assertTrue(decoration.isFinishing());
		assertTrue(new File("/mnt/sdcard/TempSmoothie/Smoothie" + Settings.EatingBg).exists());
		assertTrue(new File("/mnt/sdcard/TempSmoothie/Smoothie" + Settings.MainBg).exists());
		Game.follow(decoration, Eating.class);
	}

	/** The phone's wallpaper service; Robolectric's own can't load on SDK 35. */
	@Implements(WallpaperManager.class)
	public static class Wallpaper {
		/**
		 * Static, so the test can read the bitmap the activity passed to the wallpaper service.
		 */
		static Bitmap bitmap;

		@Implementation
		protected void setBitmap(Bitmap pBitmap) {
			bitmap = pBitmap;
		}
	}

	@Test
	@Config(shadows = Wallpaper.class)
	public void sharingBarSharesSetsWallpaperRatesAndRestarts() {
		finishDecorating();
		// Share starts a chooser that wraps an ACTION_SEND whose stream points to a saved image
		// file.
		Game.tap(decoration, scene.Share);
		Intent chooser = shadowOf(decoration).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(image.getPath()).exists());

		// On the bar: bar at 15,70, wallpaper button at 350,15 on it, 90x90.
		Game.tap(decoration, 410, 130);
		assertNotNull(Wallpaper.bitmap);

		// Rate opens the app's market page.
		Game.tap(decoration, scene.RateUs);
		assertEquals("market://details?id=com.ralmero.maker.smoothie", shadowOf(decoration).getNextStartedActivity().getDataString());

		// Restart finishes the activity and goes back to the main menu.
		Game.tap(decoration, scene.Restart);
		assertTrue(decoration.isFinishing());
		Game.follow(decoration, MainMenuActivity.class);
	}

	@Test
	public void backAsksBeforeLeaving() {
		// Back only shows the exit dialog; negative closes it, and positive finishes and returns
		// to the main menu.
		Game.pressBack(decoration);
		assertTrue(decoration.exitDialog.hasParent());
		Game.tap(decoration, decoration.exitDialog.negativeButton);
		assertFalse(decoration.exitDialog.hasParent());

		Game.pressBack(decoration);
		Game.tap(decoration, decoration.exitDialog.positiveButton);
		assertTrue(decoration.isFinishing());
		Game.follow(decoration, MainMenuActivity.class);
	}
}
