/*
 * Runs the game's main menu on an AndEngine layout activity. It builds a full-screen camera, loads
 * music and a click sound, and shows a loading scene. One second later it reads preferences,
 * builds the font and the exit and daily-bonus dialogs, and creates the menu scene. An update
 * handler on the loading scene checks texture state each frame, and once every menu and dialog
 * texture is in hardware it asks the main-thread handler to switch to the menu. Lifecycle
 * callbacks pause and resume music and forward events to the ad helper and to analytics sessions,
 * while the conversion helpers scale positions from a 540 by 960 design grid to the real screen.
 */
package com.ralmero.maker.smoothie;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.ralmero.dynamicads.TenlogixAds;

import java.io.IOException;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.exception.SoundReleasedException;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.LayoutGameActivity;

public class MainMenuActivity extends LayoutGameActivity {

	/**
	 * Message ids that myHandler.handleMessage reads from msg.what; they must stay distinct so the
	 * switch picks the right case.
	 */
	public static final int InitializeChartBoostId = 1;
	public static final int callAirPushId = 6;
	public static final int showMainMenuSceneId = 2;
	public static final int showToastId = 0;
	public static final int showRatingDialogId = 4;
	public static final int showDailyBonusDialogId = 5;

	/**
	 * Created in onCreateEngineOptions on the UI thread, so it is bound to the main looper and
	 * lets update-thread code run toasts, dialogs and scene changes there.
	 */
	Handler myHandler;

	SmoothCamera mCamera;

	SceneManager sceneManager;

	// Scenes
	MainMenuScene mainMenuScene;
	Scene loadingScene;

	// Music
	Music bgMusic;
	// Sounds
	Sound clickSound;
	Engine myEngine;
	FrameLayout adsLayout;

	/**
	 * Counts onPause calls. onResume touches the music only when this is above zero, so the first
	 * resume at launch leaves it alone, since the load timer has not yet started it.
	 */
	int resume_counter;

	/**
	 * Guards the one-time creation of the menu scene inside the per-frame update handler.
	 */
	boolean isInitializationCalled;
	Handler delayHandler;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		TenlogixAds.enableAds(true, true, true, true, true, true, false, true,
				true);
		TenlogixAds.initTenlogixAds(getApplicationContext(), "PUBLISHER_ID",
				false, TenlogixAds.ScreenOrientation_Portrait);
		// Requests the interstitial for the "MainMenu" placement as soon as the activity is
		// created.
		TenlogixAds.getInterestitial("MainMenu", this);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// The camera is the raw display size in pixels, also stored in Settings; a 1080 by 1920
		// screen gives a 1080 by 1920 camera, so one camera unit is one pixel.
		Settings.cameraHeight = cameraHeight = metrics.heightPixels;
		Settings.cameraWidth = cameraWidth = metrics.widthPixels;

		// The SmoothCamera eases moves at up to 45 units per second on each axis and zoom changes
		// at 0.5 per second.
		mCamera = new SmoothCamera(0, 0, cameraWidth, cameraHeight, 45, 45,
				0.5f);
		EngineOptions EO = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(cameraWidth, cameraHeight), mCamera);
		EO.getAudioOptions().setNeedsMusic(true);
		EO.getAudioOptions().setNeedsSound(true);
		// handleMessage runs on the main thread. showMainMenuSceneId expects mainMenuScene to be
		// built already, and showToastId expects a String in msg.obj.
		myHandler = new Handler() {
			@Override
			public void handleMessage(Message mymsg) {
				switch (mymsg.what) {
				case showMainMenuSceneId:
					sceneManager.setScene(mainMenuScene);
					mainMenuScene.onGettingAttached();
					mainMenuScene.logomover();
					break;
				case showToastId:
					Toast.makeText(MainMenuActivity.this, (String) mymsg.obj,
							Toast.LENGTH_SHORT).show();
					break;
					
				case showRatingDialogId:
					TenlogixAds.ShowRateDialog(MainMenuActivity.this);
					break;
					
				case showDailyBonusDialogId:
					dailyBonusDialog.showDialog();
					break;
				}
				super.handleMessage(mymsg);
			}
		};
		return EO;
	}

	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		// Asset base paths are set before any factory call, so the file names below resolve under
		// gfx/, mfx/ and font/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("font/");
		myEngine = mEngine;

		try {
			bgMusic = MusicFactory.createMusicFromAsset(getMusicManager(),
					this, "bg.ogg");
			bgMusic.setLooping(true);
			clickSound = SoundFactory.createSoundFromAsset(
					myEngine.getSoundManager(), this, "click.ogg");
		} catch (IOException e) {
			// If either file fails to load, the error is printed and that field stays null; the
			// callback below still reports that resources are finished.
			e.printStackTrace();
		}
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		// The loading image depends on whether the player came back from gameplay.
		if (Settings.comingFromGamePlay) {
			loadingScene = new Loading("load1.png", this, myEngine);
		} else {
			loadingScene = new Loading("load.png", this, myEngine);
		}
		// The pScene later handed to onPopulateScene is this loadingScene.
		sceneManager = new SceneManager(mEngine);
		myHandler.sendEmptyMessage(InitializeChartBoostId);
		pOnCreateSceneCallback.onCreateSceneFinished(loadingScene);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

		// Fires once after one second, because the callback unregisters its own timer first.
		mEngine.registerUpdateHandler(new TimerHandler(1f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);

						// Runs every frame while the loading scene is updated and queues its work
						// with runOnUpdateThread. The check repeats each frame until every texture
						// reports loaded.
						loadingScene.registerUpdateHandler(new IUpdateHandler() {
							@Override
							public void reset() {
							}

							@Override
							public void onUpdate(float pSecondsElapsed) {

								runOnUpdateThread(new Runnable() {

									@Override
									public void run() {

										// The flag ensures MainMenuScene is created only on the
										// first frame, although onUpdate keeps firing.
										if (!isInitializationCalled) {
											isInitializationCalled = true;
											callInitializations();
										}
										if (allScenesLoaded()) {
											myHandler
													.sendEmptyMessage(showMainMenuSceneId);

										}
									}
								});

							}
						});

						/**********
						 * Initializing Preferences
						 ***********/
						Prefs.InitializePrefs(MainMenuActivity.this);
						// Preferences are initialised just above these reads. The flags also
						// decide whether onPause and onResume touch the music.
						Settings.MusicEnable = Prefs.getMusic();
						Settings.SoundsEnable = Prefs.getSounds();
						if (Settings.MusicEnable) {
							try {
								// A SoundReleasedException is printed and ignored so the rest of
								// the setup in this callback still runs.
								bgMusic.play();
								bgMusic.setLooping(true);
							} catch (SoundReleasedException e) {
								e.printStackTrace();
							}
						}

						// random is set only here, so getRandomNumber called earlier hits a null
						// and falls back to 1.
						random = new Random();
						initializeFont();
						// MakeDialogs runs in the same callback that registered the update
						// handler. Both dialogs therefore exist before the first allScenesLoaded
						// check reads them.
						MakeDialogs();
						myHandler.sendEmptyMessage(callAirPushId);

					}

				}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected void onResume() {
		// Skipped on the first resume; see resume_counter. Any exception, including one from a
		// null bgMusic, is only logged.
		if (resume_counter > 0) {
			try {
				if (Settings.MusicEnable) {
					bgMusic.resume();
					bgMusic.setLooping(true);
				}
			} catch (Exception e) {
				Log.d("Error", "Error in    " + e);
			}
		}
		super.onResume();
		TenlogixAds.onResume(this);
	}

	@Override
	protected void onPause() {
		// Counted even when music is off, so a later resume still knows the activity was paused
		// before.
		resume_counter++;

		try {
			if (Settings.MusicEnable) {
				bgMusic.pause();
			}
		} catch (Exception e) {
			Log.d("Error", "Error in    " + e);
		}

		super.onPause();
		TenlogixAds.onPause(this);

	}

	@Override
	public void onStart() {
		// These Settings flags are cleared every time the activity starts, not only on first
		// launch.
		Settings.has_icings = false;
		Settings.has_style = false;
		Settings.has_fruits = false;
		Settings.has_candies = false;
		Settings.has_biscuits = false;
		Settings.has_stand = false;
		FlurryAgent.onStartSession(this, Settings.FlurryID);
		FlurryAgent.setUseHttps(true);
		FlurryAgent.onPageView();
		super.onStart();
		// adsLayout and adcrossingbtn are found in getRenderSurfaceViewID, which runs during
		// onCreate, before onStart.
		TenlogixAds.onCreate(this, adsLayout, "MainMenu", adcrossingbtn);

	}

	@Override
	public void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// show the exit ad on press of back button from the main menu
			// scene
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& myEngine.getScene() == mainMenuScene) {
				TenlogixAds.getExitAd("MainMenu", this);
				return true;
			}
			return false;

		} catch (Exception e) {
			Log.e("OnKeyDown", "" + e);
			return false;
		}
	}

	/************************* FONTS INITIALIZATION ***************************/
	BitmapTextureAtlas fontTexture;
	Font mFont;
	float cameraWidth, cameraHeight;

	public void initializeFont() {
		// A separate 256 by 256 atlas from the font's own 512 by 512 one; both are loaded below.
		fontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Font height is 6% of camera width, so a 1080-wide screen gives 1080 * 0.06 = 64.8
		// pixels, antialiased and white.
		mFont = FontFactory.createFromAsset(getFontManager(), getTextureManager(),
				512, 512, getAssets(), "JOINTBYPIZZADUDE.ttf", cameraWidth * 0.06f,
				true, Color.WHITE);
		mEngine.getTextureManager().loadTexture(fontTexture);
		mEngine.getFontManager().loadFont(mFont);
	}

	/********************** initializing variables from menuscene ************/
	public void callInitializations() {
		// Called once from the loading update handler on the update thread; allScenesLoaded reads
		// this scene's texture list right after.
		mainMenuScene = new MainMenuScene(this);
	}

	/*
	 * Checking if all textures loaded or not it is called in onUpdate() method
	 */
	public boolean allScenesLoaded() {
		// Returns true only when every texture in myTextures is in hardware and both dialogs
		// report loaded. The count starts from zero on each call. The first texture not yet loaded
		// resets it to zero and stops the check for this frame.
		mainMenuScene.myTexturesCount = 0;
		for (int i = 0; i < mainMenuScene.myTextures.size(); i++) {
			if (mainMenuScene.myTextures.get(i).isLoadedToHardware())
				mainMenuScene.myTexturesCount++;
			else {
				mainMenuScene.myTexturesCount = 0;
				return false;
			}
		}

		return mainMenuScene.myTexturesCount == mainMenuScene.myTextures
				.size()
				&& exitDialog.myTexturesLoaded()
				&& dailyBonusDialog.myTexturesLoaded();
	}

	/*
	 * Method to unload texture when user is navigating out of a specific scene
	 */
	public void unloadSceneTextureAtlases(Scene myScene) {

		// Handles only MainMenuScene; any other scene, or null, is ignored. It walks the textures
		// from last to first, unloading each and clearing its sources, then empties the list.
		if (myScene instanceof MainMenuScene) {
			for (int i = mainMenuScene.myTextures.size() - 1; i >= 0; i--) {
				myEngine.getTextureManager().unloadTexture(
						mainMenuScene.myTextures.get(i));
				mainMenuScene.myTextures.get(i).clearTextureAtlasSources();
				mainMenuScene.back();
				System.gc();
			}
			mainMenuScene.myTextures.clear();
		}
	}

	/********************** Conversion Routines For Screens ******************/
	float x, y;

	public float getX(float x1) {
		// Maps a coordinate from a 540-wide design to the screen: getX(270) on a 1080-wide camera
		// gives 50 percent, then 540.
		x = ((x1 / 540) * 100);
		return ((x / 100) * cameraWidth);
	}

	/**
	 * Same as getX for height with a 960 base: getY(480) on a 1920-high camera gives 50 percent,
	 * then 960.
	 */
	public float getY(float y1) {
		y = ((y1 / 960) * 100);
		return ((y / 100) * cameraHeight);
	}

	/************************ Methods For Animated Object ***********************/
	public TiledTextureRegion get_Animated_Sprite(int w, int h, int c, int r,
			String name) {
		// Each call makes and loads its own w by h atlas and cuts the asset, placed at the
		// top-left corner, into c columns and r rows of tiles.
		BitmapTextureAtlas BA = new BitmapTextureAtlas(getTextureManager(), w, h,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BA.load();
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(BA,
				this, name, 0, 0, c, r);
	}

	/************************ Methods for Simple Sprite ***********************/
	public ITextureRegion get_Sprite(int w, int h, String name) {
		// Same as get_Animated_Sprite but returns one untiled region from a new atlas of its own.
		BitmapTextureAtlas BA = new BitmapTextureAtlas(getTextureManager(), w, h,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BA.load();
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(BA, this,
				name, 0, 0);
	}

	/************************ Toast Message ***********************/
	public void MakeToast(String Msg) {
		// The text travels in the message, so each call shows its own text.
		myHandler.obtainMessage(showToastId, Msg).sendToTarget();

	}

	Random random;

	/********************** Dialogs **************************/
	// Exit Dialog
	public MyDialogs exitDialog;

	// Daily Bonus Dialog
	public MyDialogs dailyBonusDialog;

	/**
	 * Builds two dialogs from image assets, each button with its own listener. It runs on the
	 * update thread from the load timer, and allScenesLoaded waits for these dialogs' textures
	 * too.
	 */
	public void MakeDialogs() {

		// ////////////////////// Exit Dialog ///////////////

		exitDialog = new MyDialogs(this, myEngine, true);
		exitDialog.setMyBackground(512, 512, "dialogs/exitbg.png", 512, 512);

		// Exit clears the gameplay flag so the next start uses the default loading image, unloads
		// the menu textures, then finishes the activity.
		MyDialogs.OnMyDialogClickListener onPositiveButtonClick = new MyDialogs.OnMyDialogClickListener() {

			@Override
			public void onMyClick() {
				Settings.comingFromGamePlay = false;
				unloadSceneTextureAtlases(mainMenuScene);
				finish();
			}
		};

		exitDialog.setMyPositveButton(270, 130, 2, 1, "dialogs/exit.png", 133,
				125, onPositiveButtonClick);

		MyDialogs.OnMyDialogClickListener onNegativeButtonClick = new MyDialogs.OnMyDialogClickListener() {

			@Override
			public void onMyClick() {
				exitDialog.dismissDialog();
			}
		};

		exitDialog.setMyNegativeButton(270, 130, 2, 1, "dialogs/notnow.png",
				133, 125, onNegativeButtonClick);

		// Rate logs a timed analytics event, records the rating in Prefs, and opens this package's
		// store page through a market: URI. It then exits the same way as the exit button.
		MyDialogs.OnMyDialogClickListener onNeutralButtonClick = new MyDialogs.OnMyDialogClickListener() {

			@Override
			public void onMyClick() {
				FlurryAgent.logEvent("Rateus", true);

				String url = "market://details?id=" + getPackageName();
				Prefs.setRating();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				Settings.comingFromGamePlay = false;
				unloadSceneTextureAtlases(mainMenuScene);
				finish();

			}
		};
		exitDialog.setMyNeutralButton(270, 130, 2, 1, "dialogs/rate.png", 133,
				125, onNeutralButtonClick);

		// ////////////////// Daily Bonus Dialog ////////////////
		dailyBonusDialog = new MyDialogs(this, myEngine, true);
		dailyBonusDialog.setMyBackground(512, 512, "dialogs/dailybonusbg.png",
				512, 512);

		// OK on the daily bonus passes 20 to Prefs.setCoins and closes the dialog.
		MyDialogs.OnMyDialogClickListener onBonusPositiveButtonClick = new MyDialogs.OnMyDialogClickListener() {

			@Override
			public void onMyClick() {
				Prefs.setCoins(20);
				dailyBonusDialog.dismissDialog();
			}
		};

		dailyBonusDialog.setMyPositveButton(270, 130, 2, 1, "dialogs/ok.png",
				133, 125, onBonusPositiveButtonClick);

	}

	/******************** Random Number Generator *******************/

	public int getRandomNumber(int maxRange) {
		try {
			// Returns 1 to maxRange inclusive, so 6 gives 1 to 6. A maxRange of zero or less makes
			// nextInt throw, which is caught and gives 1.
			return random.nextInt(maxRange) + 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}

	}

	@Override
	protected int getLayoutID() {
		// The layout holds the render surface, the ad frame and its close button.
		return R.layout.menutopads;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		// LayoutGameActivity calls this after the layout from getLayoutID is set as content, so
		// the views below can be found. The close button is also wired here.
		delayHandler = new Handler();
		adsLayout = (FrameLayout) findViewById(R.id.adslayout);
		adcrossingbtn = (ImageView) findViewById(R.id.adcrossingbtn);
		adsLayout.bringChildToFront(adcrossingbtn);
		adcrossingbtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Hides the ads and the button, then shows both again 30000 ms later through
				// delayHandler on the main thread.
				adcrossingbtn.setVisibility(View.INVISIBLE);
				adsLayout.setVisibility(View.INVISIBLE);
				delayHandler.postDelayed(new Runnable(){

					@Override
					public void run() {
						adcrossingbtn.setVisibility(View.VISIBLE);
						adsLayout.setVisibility(View.VISIBLE);
					}
					
				},30000);
				
				
			}
			
		});
		return R.id.xmllayoutRenderSurfaceView;
	}
	/**
	 * Set in getRenderSurfaceViewID and passed to the ad helper in onStart.
	 */
	ImageView adcrossingbtn;
}
