/*
 * Keeps the game's persistent settings and progress in one SharedPreferences file through static
 * methods: sound and music flags, a coin total, counters, first-run and shortcut flags, and unlock
 * flags for each item category. InitializePrefs must run before anything else, since every getter
 * reads myPref and every setter writes through the single shared myprefEdit; isNull reports
 * whether that has happened. Each setter commits at once, so the value is on disk when it returns.
 * Unlock checks treat low item numbers as free and otherwise fall back through a global unlock, a
 * category unlock and a per-item key.
 */
package com.ralmero.maker.smoothie;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Random;

public class Prefs {
	public static SharedPreferences myPref;
	public static SharedPreferences.Editor myprefEdit;
	static Context myCxt;
	static Random rand;

	/**
	 * The context is kept only for the connectivity lookup in isInternetOn.
	 */
	public static void InitializePrefs(Context cxt) {
		myPref = cxt.getSharedPreferences("R.values.prefs",
				Context.MODE_PRIVATE);
		myprefEdit = myPref.edit();
		myCxt = cxt;
		rand = new Random();
	}

	public static boolean isNull() {
		// True until InitializePrefs has run; callers can check it first, since any other method
		// throws NullPointerException on a null preference or editor.
		if (myPref == null || myprefEdit == null)
			return true;
		return false;
	}

	public static void setSounds(boolean x) {
		// The in-memory Settings flag changes along with the stored one, so the running game
		// reacts without rereading; getSounds defaults to true when nothing is stored.
		Settings.SoundsEnable = x;
		myprefEdit.putBoolean("Sounds", x).commit();
	}

	public static boolean getSounds() {
		return myPref.getBoolean("Sounds", true);
	}

	public static void setMusic(boolean x) {
		// As with sounds, Settings.MusicEnable and the stored flag change together; getMusic
		// defaults to true.
		Settings.MusicEnable = x;
		myprefEdit.putBoolean("Music", x).commit();
	}

	public static boolean getMusic() {
		return myPref.getBoolean("Music", true);
	}

	public static int getFileName() {
		// Returns the current counter and stores the next, so successive calls give 0, 1, 2 and so
		// on, across restarts too.
		int x = myPref.getInt("FileName", 0);
		myprefEdit.putInt("FileName", x + 1).commit();
		return x;
	}

	public static void setRating() {
		// The flag is stored only while mobile or Wi-Fi is connected or connecting; otherwise the
		// call has no effect and getRating stays false.
		if (isInternetOn())
			myprefEdit.putBoolean("Rating", true).commit();
	}

	public static boolean getRating() {
		return myPref.getBoolean("Rating", false);
	}

	public static int getCoins() {
		return myPref.getInt("Coinss", 0);
	}

	public static void setCoins(int x) {
		// Adds x to the stored total instead of replacing it: with 10 coins, setCoins(5) stores 15
		// and setCoins(-3) stores 7; no bound is checked, so int overflow wraps.
		myprefEdit.putInt("Coinss", getCoins() + x).commit();
	}

	public static int getadtype() {
		myPref.getInt("AdType", Settings.adtype);
		if (Settings.adtype == 1)
			myprefEdit.putInt("Adtype", Settings.adtype - 1).commit();
		else if (Settings.adtype == 0)
			myprefEdit.putInt("Adtype", Settings.adtype + 1).commit();
		return Settings.adtype;
	}

	public static int getadtype2() {
		myPref.getInt("AdType2", Settings.adtype2);
		if (Settings.adtype2 == 1)
			myprefEdit.putInt("Adtype2", Settings.adtype2 - 1).commit();
		else if (Settings.adtype2 == 0)
			myprefEdit.putInt("Adtype2", Settings.adtype2 + 1).commit();
		return Settings.adtype2;
	}

	public static void setFB() {
		// Only ever stores false, and getFB defaults to true, so getFB is true until setFB has
		// been called once.
		myprefEdit.putBoolean("FB", false).commit();
	}

	public static boolean getFB() {
		return myPref.getBoolean("FB", true);
	}

	public static boolean ShowChartboost() {
		// Reads the counter, increments it, and reports whether the read value was even: from the
		// default 1 the first call returns false and stores 2, the second returns true and stores
		// 3, so every second call returns true.
		int x = getChartboost();
		setChartboost();
		return x % 2 == 0;
	}

	private static int getChartboost() {
		return myPref.getInt("Charboost", 1);
	}

	private static void setChartboost() {
		myprefEdit.putInt("Charboost", getChartboost() + 1).commit();
	}

	public static String getDate() {
		// Returns an empty string when no date is stored.
		return myPref.getString("Date", "");
	}

	public static void setDate(String x) {
		myprefEdit.putString("Date", x);
		// commit writes every edit pending on the shared editor, not only this one.
		myprefEdit.commit();
	}

	public static void setShortcut() {
		myprefEdit.putBoolean("isshortcutCreated", true).commit();
	}

	static void setThemes(int number) {
		myprefEdit.putBoolean("Themes" + number, true).commit();
	}

	static boolean getThemes(int x) {
		// Numbers below 7 are always unlocked; from 7 up, true comes from the global unlock, then
		// the all-themes flag, then the item's own key: getThemes(8) with nothing stored is false,
		// and after setThemes(8) it is true.
		return (x < 7 ? true : (getunlockAll() ? true
				: (getunlockAllThemes() ? true : (myPref.getBoolean("Themes"
						+ x, false)))));
	}

	public static boolean getunlockAllThemes() {
		return myPref.getBoolean("unlockAllThemes", false);
	}

	public static void setunlockAllThemes() {
		myprefEdit.putBoolean("unlockAllThemes", true).commit();
	}

	static void setFlavours(int number) {
		myprefEdit.putBoolean("Flavours" + number, true).commit();
	}

	static boolean getFlavours(int x) {
		// Same pattern as getThemes with a free limit of 3; the other category getters differ only
		// in their limit and key names.
		return (x < 3 ? true : (getunlockAll() ? true
				: (getunlockAllFlavours() ? true : (myPref.getBoolean("Flavours"
						+ x, false)))));
	}

	public static boolean getunlockAllFlavours() {
		return myPref.getBoolean("unlockAllFlavours", false);
	}

	public static void setunlockAllFlavours() {
		myprefEdit.putBoolean("unlockAllFlavours", true).commit();
	}

	static void setCandies(int number) {
		myprefEdit.putBoolean("Candies" + number, true).commit();
	}

	static boolean getCandies(int x) {
		return (x < 4 ? true : (getunlockAll() ? true
				: (getUnlockAllCandies() ? true : (myPref.getBoolean("Candies"
						+ x, false)))));
	}

	public static boolean getUnlockAllCandies() {
		return myPref.getBoolean("unlockAllCandies", false);
	}

	public static void setUnlockAllCandies() {
		myprefEdit.putBoolean("unlockAllCandies", true).commit();
	}

	static void setFruits(int number) {
		myprefEdit.putBoolean("Fruit" + number, true).commit();
	}

	static boolean getFruits(int x) {
		return (x < 4 ? true : (getunlockAll() ? true
				: (getunlockAllFruits() ? true : (myPref.getBoolean("Fruit" + x,
						false)))));
	}

	public static boolean getunlockAllFruits() {
		return myPref.getBoolean("unlockAllFruits", false);
	}

	public static void setunlockAllFruits() {
		myprefEdit.putBoolean("unlockAllFruits", true).commit();
	}

	static void setGlassDesigns(int number) {
		myprefEdit.putBoolean("Design" + number, true).commit();
	}

	static boolean getGlassDesigns(int x) {
		return (x < 7 ? true : (getunlockAll() ? true
				: (getUnlockAllGlassDesigns() ? true : (myPref.getBoolean(
						"Design" + x, false)))));
	}

	public static boolean getUnlockAllGlassDesigns() {
		// The stored key is unlockAllDesigns, which differs from the method name, so any other
		// code reading it directly must use that key.
		return myPref.getBoolean("unlockAllDesigns", false);
	}

	public static void setUnlockAllGlassDesigns() {
		myprefEdit.putBoolean("unlockAllDesigns", true).commit();
	}

	static void setGlassStands(int number) {
		myprefEdit.putBoolean("Stand" + number, true).commit();
	}

	static boolean getGlassStands(int x) {
		return (x < 5 ? true : (getunlockAll() ? true
				: (getUnlockAllGlassStands() ? true : (myPref.getBoolean(
						"Stand" + x, false)))));
	}

	public static boolean getUnlockAllGlassStands() {
		// Stored under unlockAllStands, not under the method's wording.
		return myPref.getBoolean("unlockAllStands", false);
	}

	public static void setUnlockAllGlassStands() {
		myprefEdit.putBoolean("unlockAllStands", true).commit();
	}

	static void setToppings(int number) {
		myprefEdit.putBoolean("Toppings" + number, true).commit();
	}

	static boolean getToppings(int x) {
		return (x < 3 ? true : (getunlockAll() ? true
				: (getUnlockAllToppings() ? true : (myPref.getBoolean(
						"Toppings" + x, false)))));
	}

	public static boolean getUnlockAllToppings() {
		return myPref.getBoolean("unlockAllToppings", false);
	}

	public static void setUnlockAllToppings() {
		myprefEdit.putBoolean("unlockAllToppings", true).commit();
	}

	static void setBiscuit(int number) {
		myprefEdit.putBoolean("Biscuit" + number, true).commit();
	}

	static boolean getBiscuit(int x) {
		return (x < 4 ? true : (getunlockAll() ? true
				: (getUnlockAllBiscuit() ? true : (myPref.getBoolean(
						"Biscuit" + x, false)))));
	}

	public static boolean getUnlockAllBiscuit() {
		return myPref.getBoolean("unlockAllBiscuit", false);
	}

	public static void setUnlockAllBiscuit() {
		myprefEdit.putBoolean("unlockAllBiscuit", true).commit();
	}

	static void setStraw(int number) {
		myprefEdit.putBoolean("Straw" + number, true).commit();
	}

	static boolean getStraw(int x) {
		return (x < 7 ? true : (getunlockAll() ? true
				: (getUnlockAllStraw() ? true : (myPref.getBoolean("Straw" + x,
						false)))));
	}

	public static boolean getUnlockAllStraw() {
		return myPref.getBoolean("unlockAllStraw", false);
	}

	public static void setUnlockAllStraw() {
		myprefEdit.putBoolean("unlockAllStraw", true).commit();
	}

	static void setGlass(int number) {
		myprefEdit.putBoolean("Glass" + number, true).commit();
	}

	static boolean getGlass(int x) {
		return (x < 7 ? true : (getunlockAll() ? true
				: (getUnlockAllGlass() ? true : (myPref
						.getBoolean("Glass" + x, false)))));
	}

	public static boolean getUnlockAllGlass() {
		return myPref.getBoolean("unlockAllGlass", false);
	}

	public static void setUnlockAllGlass() {
		myprefEdit.putBoolean("unlockAllGlass", true).commit();
	}

	static void setCreams(int number) {
		myprefEdit.putBoolean("Creams" + number, true).commit();
	}

	static boolean getCreams(int x) {
		return (x < 3 ? true : (getunlockAll() ? true
				: (getUnlockAllCreams() ? true : (myPref.getBoolean("Creams"
						+ x, false)))));
	}

	public static boolean getUnlockAllCreams() {
		return myPref.getBoolean("unlockAllCreams", false);
	}

	public static void setUnlockAllCreams() {
		myprefEdit.putBoolean("unlockAllCreams", true).commit();
	}

	/**
	 * Stored under setunlockAll and checked by every category getter before its own category flag.
	 */
	public static boolean getunlockAll() {
		return myPref.getBoolean("setunlockAll", false);
	}

	public static void setunlockAll() {
		myprefEdit.putBoolean("setunlockAll", true).commit();
	}

	/**
	 * Defaults to true, so a fresh install reports a first run until setFirstTime stores false.
	 */
	public static boolean getFirstTime() {
		return myPref.getBoolean("isFirstTime", true);
	}

	public static void setFirstTime() {
		myprefEdit.putBoolean("isFirstTime", false).commit();
	}

	/**
	 * Any exception, including a missing network type on the device, yields false.
	 */
	private static boolean isInternetOn() {
		boolean x = false;
		try {
			ConnectivityManager connec = (ConnectivityManager) myCxt
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Check for network connections
			if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
					|| connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING
					|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING
					|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
				x = true;
			}
		} catch (Exception e) {
		}
		return x;
	}
}
