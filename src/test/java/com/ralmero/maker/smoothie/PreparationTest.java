/*
 * Drives the preparation activity through its scenes. A flavour is picked on the selection scene,
 * ingredients go into the mixing scene in a fixed order and are blended, and the pouring scene
 * then hands over to the decoration activity. It also checks that a locked flavour sends the
 * player to the store until it is bought. Back raises an exit dialog that keeps taps off the scene
 * under it. Each test starts a fresh activity in setUp after Game.reset, and the Game.idle calls
 * wait out the timed animations between taps.
 */
package com.ralmero.maker.smoothie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.ralmero.store.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreparationTest {
	/**
	 * Started anew for each test, so scene state never carries over between tests.
	 */
	PreparationActivity preparation;

	@Before
	public void setUp() {
		Game.reset();
		preparation = Game.start(PreparationActivity.class);
	}

	@Test
	public void openFlavourLeadsToMixingWithItsPictures() {
		assertSame(preparation.selectionScene, preparation.myEngine.getScene());
		Game.tap(preparation, preparation.selectionScene.flavours.get(1));
		// Fruit numbers run one above the list index: index 1 selects fruit number 2.
		assertEquals(2, Settings.selectedFruitNo);
		assertSame(preparation.mixingScene, preparation.myEngine.getScene());
		// Leaving the selection scene empties its texture list.
		assertTrue(preparation.selectionScene.myTextures.isEmpty());

		// The selection still follows when a pouring texture is ready some frames after the others.
		PreparationActivity late = Game.startWithLateTexture(PreparationActivity.class,
				p -> p.pouringScene == null ? null : p.pouringScene.myTextures.get(0));
		assertSame(late.selectionScene, late.myEngine.getScene());
	}

	@Test
	public void lockedFlavourOpensStoreUntilBought() {
		SelectionScene selection = preparation.selectionScene;
		// A locked flavour (index 3) carries one child entity and an open one (index 1) none;
		// buying removes the child.
		assertEquals(0, selection.flavours.get(1).getChildCount());
		assertEquals(1, selection.flavours.get(3).getChildCount());
		Game.tap(preparation, selection.flavours.get(3));
		// A tap on a locked flavour keeps the selection scene and opens the store instead.
		assertSame(selection, preparation.myEngine.getScene());

		// 400 coins is exactly the flavour pack's price, as StoreTest's first purchase (9100 to
		// 8700) shows.
		Prefs.setCoins(400);
		Store store = Game.follow(preparation, Store.class);
		store.findViewById(R.id.offerflavour).performClick();
		// Coming back lets the selection scene drop the child from the bought flavour.
		Game.leaveAndReturn(preparation);
		assertEquals(0, selection.flavours.get(3).getChildCount());
		Game.tap(preparation, selection.flavours.get(3));
		assertEquals(4, Settings.selectedFruitNo);
		assertSame(preparation.mixingScene, preparation.myEngine.getScene());
	}

	@Test
	public void mixingTakesItsIngredientsInOrderOnly() {
		Game.tap(preparation, preparation.selectionScene.flavours.get(0));
		MixingScene mixing = preparation.mixingScene;
		// Sugar and the jug tapped first are ignored, since milk must come first.
		Game.tap(preparation, mixing.sugarOnShelf);
		Game.tap(preparation, mixing.jugButton);
		assertFalse(mixing.sugarAnimation.isVisible() || mixing.jugBlendAnim.isVisible());

		Game.tap(preparation, mixing.milkOnShelf);
		// Ice before yogurt is ignored too.
		Game.tap(preparation, mixing.iceOnShelf);
		assertFalse(mixing.iceAnimation.isVisible());
		// 3 s lets the milk pour finish, after which the milk shelf item shows tile 1.
		Game.idle(3);
		assertEquals(1, mixing.milkOnShelf.getCurrentTileIndex());
		Game.tap(preparation, mixing.yogurtOnShelf);
		Game.idle(3);
		// The accepted order is milk, yogurt, fruit, ice, sugar, each given time to finish before
		// the next tap.
		Game.tap(preparation, mixing.fruitOnShelf);
		Game.idle(2.5);
		assertTrue(mixing.plateSimpleOnShelf.isVisible());
		Game.tap(preparation, mixing.iceOnShelf);
		Game.idle(3);
		Game.tap(preparation, mixing.sugarOnShelf);
		Game.idle(3);
		assertTrue(mixing.jugCover2.isVisible());
		// With all ingredients in, the jug's cover shows, but next stays hidden until blending.
		assertFalse(mixing.next.isVisible());

		Game.tap(preparation, mixing.jugButton);
		assertTrue(mixing.jugBlendAnim.isVisible());
		Vibrator vibrator = (Vibrator) preparation.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		// After 13 s the blend animation rests on tile 9 and the vibration has stopped.
		Game.idle(13);
		assertEquals(9, mixing.jugBlendAnim.getCurrentTileIndex());
		assertFalse(shadowOf(vibrator).isVibrating());
		Game.tap(preparation, mixing.next);
		assertSame(preparation.pouringScene, preparation.myEngine.getScene());
	}

	@Test
	public void pouringLeadsToDecoration() {
		Game.tap(preparation, preparation.selectionScene.flavours.get(0));
		// Jumps straight to the pouring scene by message instead of mixing; the 0.5 s idle lets
		// the message be handled.
		preparation.myHandler.sendEmptyMessage(PreparationActivity.showPouringSceneId);
		Game.idle(0.5);
		PouringScene pouring = preparation.pouringScene;
		// The jug does not pour before a glass is placed.
		Game.tap(preparation, pouring.jugSimple);
		assertFalse(pouring.pourJuiceAnim.isVisible());

		Game.tap(preparation, pouring.glassSimple1);
		assertTrue(pouring.glassSimple2.isVisible());
		Game.tap(preparation, pouring.jugSimple);
		assertTrue(pouring.pourJuiceAnim.isVisible());
		// 5.5 s lets the pour end and next appear; next finishes the activity and starts
		// decoration.
		Game.idle(5.5);
		assertTrue(pouring.next.isVisible());
		Game.tap(preparation, pouring.next);
		assertTrue(preparation.isFinishing());
		Game.follow(preparation, DecorationActivity.class);
	}

	@Test
	public void backAsksBeforeLeaving() {
		Game.pressBack(preparation);
		assertTrue(preparation.exitDialog.hasParent());
		Game.tap(preparation, preparation.selectionScene.flavours.get(0));
		assertSame("the dialog keeps taps from the flavour under it", preparation.selectionScene, preparation.myEngine.getScene());
		Game.tap(preparation, preparation.exitDialog.negativeButton);
		assertFalse(preparation.exitDialog.hasParent());
		assertFalse(preparation.isFinishing());

		// The yogurt, tappable once the milk pour ends behind the dialog, stays under it too.
		Game.tap(preparation, preparation.selectionScene.flavours.get(0));
		Game.tap(preparation, preparation.mixingScene.milkOnShelf);
		Game.pressBack(preparation);
		// 3 s lets the milk pour end behind the dialog, which makes the yogurt tappable; the tap
		// must still not reach it.
		Game.idle(3);
		Game.tap(preparation, preparation.mixingScene.yogurtOnShelf);
		assertTrue(preparation.mixingScene.yogurtOnShelf.isVisible());
		// Confirming finishes preparation and returns to the main menu.
		Game.tap(preparation, preparation.exitDialog.positiveButton);
		assertTrue(preparation.isFinishing());
		Game.follow(preparation, MainMenuActivity.class);
	}
}
