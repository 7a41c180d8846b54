/*
 * Runs the Store activity against Prefs. It covers buying each category with coins, the
 * not-enough-coins dialog, the coin packs and unlock-all that go to billing, the one-time page
 * offer, granted purchases and back. The billing stub grants nothing and logs each LaunchPurchase
 * under TenlogixInApp as unpaid. Paid results are therefore fed in by calling the store's
 * UpdateAgainstResponse directly. Coins are read both from Prefs and from the totals text view.
 */
package com.ralmero.maker.smoothie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.ralmero.store.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Before
	public void setUp() {
		Game.reset();
		Prefs.InitializePrefs(RuntimeEnvironment.getApplication());
	}

	String coinsShown(Store store) {
		// The coin total as shown on screen, which must match Prefs.
		return ((TextView) store.findViewById(R.id.totals)).getText().toString();
	}

	void click(Store store, int row) {
		// Clicks a store row by its view id.
		store.findViewById(row).performClick();
	}

	@Test
	public void eachCategoryIsBoughtWithCoinsAtItsPrice() {
		Prefs.setCoins(9100);
		Store store = Game.start(Store.class);
		assertEquals("9100", coinsShown(store));
		// The flavour pack costs 400: 9100 - 400 = 8700.
		click(store, R.id.offerflavour);
		assertEquals("8700", coinsShown(store));
		assertTrue(Prefs.getFlavours(6));
		int[] rows = { R.id.offerbiscuit, R.id.offercandies, R.id.offerfruit, R.id.offerglass, R.id.offercream,
				R.id.offertheme, R.id.offerstraw, R.id.offertopping, R.id.offerstand, R.id.offerpattern };
		// Prices follow the rows in order: 700 + 700 + 700 + 1800 + 400 + 1200 + 1000 + 600 + 400
		// + 1200 = 8700, so the coins end at exactly 0.
		int[] prices = { 700, 700, 700, 1800, 400, 1200, 1000, 600, 400, 1200 };
		int coins = 8700;
		for (int i = 0; i < rows.length; i++) {
			click(store, rows[i]);
			coins -= prices[i];
			assertEquals(coins, Prefs.getCoins());
		}
		assertEquals("0", coinsShown(store));
		assertTrue(Prefs.getBiscuit(10) && Prefs.getCandies(10) && Prefs.getFruits(10) && Prefs.getGlass(24)
				&& Prefs.getCreams(6) && Prefs.getThemes(18) && Prefs.getStraw(16) && Prefs.getToppings(8)
				&& Prefs.getGlassStands(8) && Prefs.getGlassDesigns(18));
		// Buying every category one by one does not set the unlock-all flag.
		assertFalse(Prefs.getunlockAll());

		// A bought row is shown bought and takes no more coins.
		Prefs.setCoins(5000);
		Store again = Game.start(Store.class);
		// A bought row is drawn with its purchased drawable.
		assertEquals(R.drawable.offerglasspurchased, shadowOf(again.findViewById(R.id.offerglass).getBackground()).getCreatedFromResId());
		click(again, R.id.offerglass);
		assertEquals(5000, Prefs.getCoins());
	}

	@Test
	public void tooFewCoinsLeadToNotEnoughThenGetCoins() {
		// One coin short of the 400 flavour price, so nothing is bought and the not-enough dialog
		// shows.
		Prefs.setCoins(399);
		Store store = Game.start(Store.class);
		click(store, R.id.offerflavour);
		assertEquals(399, Prefs.getCoins());
		assertFalse(Prefs.getunlockAllFlavours());
		Dialog notEnough = ShadowDialog.getLatestDialog();
		assertTrue(notEnough.isShowing());

		// Get more coins replaces that dialog with the coin pack dialog, recognised by its offer1
		// row.
		notEnough.findViewById(R.id.getmorecoins).performClick();
		assertFalse(notEnough.isShowing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.offer1) != null);
	}

	@Test
	public void packsAndUnlockAllGoToBillingWhichAnswersUnpaid() {
		Store store = Game.start(Store.class);
		click(store, R.id.unlockalloffer);
		click(store, R.id.buycoin);
		Dialog getCoins = ShadowDialog.getLatestDialog();
		assertTrue(getCoins.isShowing());
		for (int offer : new int[] { R.id.offer1, R.id.offer2, R.id.offer3, R.id.offer4, R.id.offer5, R.id.offer7 }) {
			getCoins.findViewById(offer).performClick();
		}
		// Seven purchase launches, the unlock-all row and six packs, are each logged unpaid. Coins
		// stay at 0, unlock-all stays unset and the pack dialog is no longer showing.
		assertEquals(7, ShadowLog.getLogsForTag("TenlogixInApp").stream().filter(log -> log.msg.contains("unpaid")).count());
		assertEquals(0, Prefs.getCoins());
		assertFalse(Prefs.getunlockAll());
		assertFalse(getCoins.isShowing());

		// The page offer: 100 coins once, when online. A phone names its networks.
		ConnectivityManager connectivity = (ConnectivityManager) store.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
			// Gives each network a type name, WIFI or MOBILE, before the store checks whether it
			// is online.
			ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
		click(store, R.id.buycoin);
		// The page offer adds 100 coins, finishes the store and starts a new Store while opening
		// the page.
		getCoins.findViewById(R.id.offer6).performClick();
		assertEquals(100, Prefs.getCoins());
		assertTrue(store.isFinishing());
		Store reopened = Game.follow(store, Store.class);
		assertEquals("https://www.facebook.com/example.studio", shadowOf(store).getNextStartedActivity().getDataString());
		click(reopened, R.id.buycoin);
		// Taken a second time, the offer adds nothing, so the coins stay at 100.
		ShadowDialog.getLatestDialog().findViewById(R.id.offer6).performClick();
		assertEquals(100, Prefs.getCoins());
	}

	@Test
	public void grantedPurchasesAddTheirCoinsOrUnlockAll() {
		Store store = Game.start(Store.class);
		// Only a test stands in for a paid purchase.
		store.UpdateAgainstResponse(store.getString(R.string.gc1500));
		store.UpdateAgainstResponse(store.getString(R.string.gc400));
		assertEquals(1900, Prefs.getCoins());
		assertEquals("1900", coinsShown(store));
		// The unlock-all SKU opens every category and leaves the coins as they are.
		store.UpdateAgainstResponse(store.getString(R.string.unlockall));
		assertTrue(Prefs.getunlockAll() && Prefs.getFlavours(6) && Prefs.getGlass(24) && Prefs.getThemes(18));
		assertEquals(1900, Prefs.getCoins());
	}

	@Test
	public void backClosesStore() {
		Store store = Game.start(Store.class);
		Game.pressBack(store);
		assertTrue(store.isFinishing());
	}
}
