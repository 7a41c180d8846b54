package com.ralmero.maker.smoothie;

/**
 * Values shared by the activities, scenes and Panel.
 */
public class Settings {

	// Camera size in pixels, copied here by each game activity.
	public static float cameraWidth, cameraHeight;

	// Live switches; Prefs keeps the stored ones, both on by default.
	public static boolean SoundsEnable = true;
	public static boolean MusicEnable = true;

	// Analytics key: a placeholder, not a real key.
	public static String FlurryID = "FLURRY_API_KEY";

	public static int adtype, adtype2;

	public static boolean comingFromGamePlay;

	// Set when an item of that category is added; the done button reads them.
	public static boolean has_icings, has_style, has_fruits, has_candies, has_biscuits, has_stand;

	// Flavour 1..6, chosen in the selection scene.
	public static int selectedFruitNo = 1;
	// Glass 1..24; the decoration starts on glass 1.
	public static int selectedGlassNo = 1;
	// Design 1..16 and stand 1..8; 0 means none.
	public static int selectedGlassDesignNo = 0;
	public static int selectedGlassStandNo = 0;

	// How far the main menu logo swings each way, in degrees.
	public static float logomodifier = 5;

	// Name endings of the two captures that the Eating panel reads.
	public static String EatingBg, MainBg;
}
