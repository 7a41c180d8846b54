/*
 * Checks Prefs directly on the Robolectric application. It covers which item of each category is
 * free with nothing bought, and how the item, category and everything unlock flags widen access.
 * It also shows that setCoins adds to the total rather than replacing it.
 */
package com.ralmero.maker.smoothie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

	@Before
	public void setUp() {
		// As an app for Android 7 and later, which refuse preferences that other apps may read.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		// Initialised only after the target version is set, so Prefs opens under that target.
		Prefs.InitializePrefs(RuntimeEnvironment.getApplication());
	}

	@Test
	public void itemsAreFreeBelowTheirCategoryThreshold() {
		// Each pair shows the last free index and the first locked one. Flavours, creams and
		// toppings are free up to 2; candies, fruits and biscuits up to 3; glass stands up to 4;
		// the rest up to 6.
		assertTrue(Prefs.getFlavours(2) && !Prefs.getFlavours(3));
		assertTrue(Prefs.getCreams(2) && !Prefs.getCreams(3));
		assertTrue(Prefs.getToppings(2) && !Prefs.getToppings(3));
		assertTrue(Prefs.getCandies(3) && !Prefs.getCandies(4));
		assertTrue(Prefs.getFruits(3) && !Prefs.getFruits(4));
		assertTrue(Prefs.getBiscuit(3) && !Prefs.getBiscuit(4));
		assertTrue(Prefs.getGlassStands(4) && !Prefs.getGlassStands(5));
		assertTrue(Prefs.getThemes(6) && !Prefs.getThemes(7));
		assertTrue(Prefs.getGlassDesigns(6) && !Prefs.getGlassDesigns(7));
		assertTrue(Prefs.getStraw(6) && !Prefs.getStraw(7));
		assertTrue(Prefs.getGlass(6) && !Prefs.getGlass(7));
	}

	@Test
	public void unlockFlagsOpenAnItemACategoryOrEverything() {
		// Unlocking one glass opens only that index: 9 yes, 10 no.
		Prefs.setGlass(9);
		assertTrue(Prefs.getGlass(9));
		assertFalse(Prefs.getGlass(10));

		Prefs.setunlockAllFruits();
		assertTrue(Prefs.getFruits(10));
		assertFalse(Prefs.getCandies(10));

		// Unlock all opens every category without setting each category's own flag.
		Prefs.setunlockAll();
		assertTrue(Prefs.getCandies(10) && Prefs.getFlavours(6) && Prefs.getStraw(16) && Prefs.getThemes(18));
		assertFalse("the category flag itself stays unset", Prefs.getUnlockAllCandies());
	}

	@Test
	public void coinsAddUpAndSpendingDeducts() {
		// setCoins adds its argument: 50 + 20 = 70, then 70 - 30 = 40.
		Prefs.setCoins(50);
		Prefs.setCoins(20);
		assertEquals(70, Prefs.getCoins());
		Prefs.setCoins(-30);
		assertEquals(40, Prefs.getCoins());
	}
}
