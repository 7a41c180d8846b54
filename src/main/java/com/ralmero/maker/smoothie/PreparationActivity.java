/*
 * An AndEngine activity that fills the portrait screen with a camera, loads the game's music and
 * sound effects, and shows a loading scene. After a one-second timer, that scene polls each frame
 * until the selection, mixing and pouring scenes and the exit dialog have all their textures on
 * the GPU, then shows the selection scene. Scene switches, toasts and the exit dialog are
 * requested with message ids on myHandler, and each switch unloads the textures of the scene just
 * left. getX and getY map 540x960 design coordinates to the real screen. The lifecycle overrides
 * pause and resume the background music, run Flurry sessions and pass events on to the ad library.
 */
package com.ralmero.maker.smoothie;

import android.content.Intent;
import android.graphics.Color;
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

public class PreparationActivity extends LayoutGameActivity {

	SmoothCamera mCamera;
	Engine myEngine;
	Font mFont;
	BitmapTextureAtlas fontTexture;
	/**
	 * Screen size in pixels from the display metrics, used for the camera, the resolution policy,
	 * getX/getY and the font size.
	 */
	float cameraHeight,cameraWidth;

	/**
	 * Scratch values that every getX/getY call overwrites; each holds only the last computed
	 * percentage.
	 */
	float x,y;

	//---------Scenes--------------------------------
	SelectionScene selectionScene;
	MixingScene mixingScene;
	PouringScene pouringScene;
	
	Scene loadingScene;

	SceneManager sceneManager;
	/**
	 * Set on the first loading-scene update so callInitializations builds the three scenes only
	 * once, although the check repeats every frame.
	 */
	boolean isInitializationCalled;
	
	//-------Audio Components----------------------------
	Music bgMusic,granderSound;
	Sound clickSound,creamAddSound,cutFruitSound,fruitAddSound,milkPourSound,powerButtonSound,shakePourSound,sugarAddSound;
	
	/**
	 * Counts onPause calls, so onResume plays music only after a real pause and not on the first
	 * resume at launch, when the timer in onPopulateScene starts the music.
	 */
	int resume_counter;
	public MyDialogs exitDialog;

	//----------------Handler and messages variables --------------------------------------------
	Handler myHandler;
	/**
	 * Message ids for myHandler's switch; they must stay distinct, and the engine's update thread
	 * uses them to ask for UI-thread work.
	 */
	public static final int showToastId = 0;
	public static final int InitializeChartBoostId=1;
	public static final int showSelectionSceneId = 2;
	public static final int showMixingSceneId = 3;
	public static final int showPouringSceneId = 4;
	public static final int showExitDialogId =5;
	public static final int showHeyzapId =6;
	//-------------------Ad Variables------------------------------------------------------------
	ImageView adcrossingbtn;
	FrameLayout adsLayout;
	/**
	 * Created in getRenderSurfaceViewID and used only to show the ad views again after the close
	 * button hides them.
	 */
	Handler delayHandler;

	


	@Override
	public EngineOptions onCreateEngineOptions() {
		//------------------Making camera----------------------------------
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		cameraHeight = displayMetrics.heightPixels;
		cameraWidth = displayMetrics.widthPixels;		
		Settings.cameraHeight=cameraHeight;
		Settings.cameraWidth=cameraWidth;
		// Spans the whole screen from the origin, with 45 as the maximum velocity on each axis and
		// 0.5 as the zoom change factor.
		mCamera = new SmoothCamera(0, 0, cameraWidth, cameraHeight,45,45,0.5f);
		// true requests fullscreen; the ratio policy is given the display's own size, so the
		// surface keeps the screen's aspect ratio.
		EngineOptions EO = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(cameraWidth, cameraHeight), mCamera);
		EO.getAudioOptions().setNeedsMusic(true);
		EO.getAudioOptions().setNeedsSound(true);
		//-----------------------------------------------------------------
			
		//----------------------handl message--------------------------
		myHandler=new Handler(){ 			
			public void handleMessage(Message msg) {
				switch(msg.what)
				{
				
				case showToastId : 
					// msg.obj must be a String, which MakeToast guarantees; any other type throws
					// ClassCastException here.
					Toast.makeText(PreparationActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
					break;
				case InitializeChartBoostId:					
					break;
				case showSelectionSceneId:	
					sceneManager.setScene(selectionScene);
					// Outside the first run, adtype flips between 0 and 1 each time this message
					// arrives: 0 becomes 1, and 1 becomes 0. Any other value is left as it is.
					if(!Prefs.getFirstTime())			
					{
						if(Settings.adtype==0){
							Settings.adtype++;							
						}else if(Settings.adtype==1){
							Settings.adtype--;						
						}
					}
					break;
				case showMixingSceneId:					
					// Both later scenes are attached before the mixing scene is shown, so the
					// pouring switch only has to change the scene and unload.
					mixingScene.onGettingAttached();
					pouringScene.onGettingAttached();
					sceneManager.setScene(mixingScene);
					// Unloaded after setScene, so the scene being drawn no longer uses the freed
					// textures.
					unloadSceneTextureAtlases(selectionScene);
					break;				
				case showPouringSceneId:
					sceneManager.setScene(pouringScene);
					unloadSceneTextureAtlases(mixingScene);
					if(!Prefs.getFirstTime())
					{
						// The interstitial is requested only when it is not the first run, and
						// adtype2 flips between 0 and 1 the same way as adtype.
						TenlogixAds.getInterestitial("Preparation1",PreparationActivity.this);
						if(Settings.adtype2==0){
							Settings.adtype2++;
						}else if(Settings.adtype2==1){
							Settings.adtype2--;
						}
					}
										
					break;

				case showExitDialogId:							
					exitDialog.showDialog();
					break;	
				case showHeyzapId:
					// The stored count defaults to 1, so the first message writes 2. commit writes
					// synchronously on this thread.
					Prefs.myprefEdit.putInt("HeyzapCount", Prefs.myPref.getInt("HeyzapCount", 1)+1).commit();
					break;
				default: 
					break;	
				}			
				super.handleMessage(msg);
			}




		};
		//-----------------------------------------------------------------
		
		
		return EO;
	}

	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
					throws Exception {

		// Base paths must be set before any createFromAsset call; get_Sprite, get_Animated_Sprite
		// and the font depend on them.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("mfx/");		
		FontFactory.setAssetBasePath("font/");

		// Kept for unloadSceneTextureAtlases and MakeDialogs, which use myEngine rather than
		// mEngine.
		myEngine = mEngine;		

		//--------------------Make Audio components---------------------

		try {
			// The two looping tracks are Music, streamed and paused or resumed, and the short
			// effects are Sound.
			bgMusic = MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "bg.ogg");
			bgMusic.setLooping(true);
			clickSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "click.ogg");			
			creamAddSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "cream.ogg");			
			cutFruitSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "cutting.ogg");			
			fruitAddSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "fruitadd.ogg");
			granderSound = MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "grander.ogg");
			granderSound.setLooping(true);
			milkPourSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "milkpour.ogg");			
			shakePourSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "shakepour.ogg");			
			powerButtonSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "pow.ogg");			
			sugarAddSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sugar.ogg");
			//------------------------------------------------------------------------------------
			
		} catch (IOException e) {
			// On an IOException the audio fields after the failing asset stay null, and loading
			// still finishes below.
			e.printStackTrace();
		}

		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		// The loading scene is the first scene the engine shows and is handed to
		// onCreateSceneFinished.
		loadingScene=new Loading("load1.png",this,mEngine);
		sceneManager=new SceneManager(mEngine);
		//Sending the chart boost initialization message
		myHandler.sendEmptyMessage(InitializeChartBoostId);
		pOnCreateSceneCallback.onCreateSceneFinished(loadingScene);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
				

		//Registering Loading Presentation Handler
		mEngine.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() 
		{
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				mEngine.unregisterUpdateHandler(pTimerHandler);
				// Runs on every frame while loadingScene is the engine's scene, and stops once
				// another scene is set.
				loadingScene.registerUpdateHandler(new IUpdateHandler() {
					public void reset() 
					{
					}
					public void onUpdate(float pSecondsElapsed) {
						// Queued with runOnUpdateThread, so it runs on a later update pass, after
						// this timer callback has set up Prefs, the exit dialog and the font.
						runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								//Creating the scenes only once.
								if(!isInitializationCalled)
								{
									isInitializationCalled=true;
									callInitializations();
								}
								// Keeps polling on each frame until every texture reports
								// isLoadedToHardware and the switch message is sent.
								if(allScenesLoaded())
								{
									//Showing the selection scene once all textures are loaded
									myHandler.sendEmptyMessage(showSelectionSceneId);
								}
							}
						});
					}
				});	

				//Initializing Prefs for storing sound and music states.
				Prefs.InitializePrefs(PreparationActivity.this);
				// Prefs.InitializePrefs must run before these getters and before MakeDialogs.
				Settings.MusicEnable=Prefs.getMusic();
				Settings.SoundsEnable=Prefs.getSounds();
				
				MakeDialogs();
				
				//Initializing FONT for Texts.
				initializeFont();
				
				//Setting loading scene to start loading
				mEngine.setScene(loadingScene);
				
				//Starting Main music for whole game.
				if(Settings.MusicEnable)
				{					
					try {
						// The music starts only when the stored preference enables it; onResume
						// and onPause check the same flag.
						bgMusic.play();
						bgMusic.setLooping(true);
					} catch (SoundReleasedException e) {						
						e.printStackTrace();
					}
				}

			}
		}));

		


		pOnPopulateSceneCallback.onPopulateSceneFinished();		
	}
	
	
	//------------------------------------------------------------
		@Override
		protected void onResume() {
			if(resume_counter > 0)
			{				
				try {
					if(Settings.MusicEnable)
					{
						bgMusic.play();
						bgMusic.setLooping(true);
					}
					// When returning to the selection scene, its lock is removed; exceptions are
					// only logged, so a null field cannot crash onResume.
					if(mEngine.getScene()==selectionScene) selectionScene.removeLock();
					
				} catch (Exception e) {
					Log.d("Error", "Error in    "+e);
				}			
			}
			super.onResume();
			TenlogixAds.onResume(PreparationActivity.this);
		}
		//----------------------------------------------------------
		@Override
		protected void onPause() {
			// Every pause counts, so each later onResume restarts the music when it is enabled.
			resume_counter++;
			
			try {
				if(Settings.MusicEnable) 
				{
					bgMusic.pause();			
				}
				
			} catch (Exception e) {
				Log.d("Error", "Error in    "+e);
			}
			
			super.onPause();
			TenlogixAds.onPause(PreparationActivity.this);			
		}

			//-----------------Tracking Data at Flurry-----------------------
			@Override
			public void onStart() {
			
				// The Flurry session starts before super.onStart and ends in onStop, so each
				// visible period is one session.
				FlurryAgent.onStartSession(this, Settings.FlurryID);
				FlurryAgent.setUseHttps(true);
				FlurryAgent.onPageView();
				
				
				super.onStart();
				
				// adsLayout and adcrossingbtn are assigned in getRenderSurfaceViewID during
				// onCreate, so they exist by onStart.
				TenlogixAds.onCreate(PreparationActivity.this,adsLayout,"Preparation",adcrossingbtn);	
			}
			
			//-----------------Tracking Data at Flurry-----------------------
			@Override
			public void onStop() {
			
				FlurryAgent.onEndSession(this);
				
				super.onStop();		
			}
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) 
				{
					try {
						// The dialog is queued only if it is not already attached, so repeated
						// back presses show one dialog. If exitDialog is still null, the exception
						// is swallowed and false lets the system handle back.
						if(!(exitDialog.hasParent()))myHandler.sendEmptyMessage(showExitDialogId);						
						return true;	
					} catch (Exception e) {}
					
				}
				return false;
			}

			
			//------------------------------------------------------------------------------------
			
			public void initializeFont() 
			{
				fontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				// The glyph size is 6% of the screen width, so a 720 px wide screen gives 43.2 px
				// text.
				mFont = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 512, 512, this.getAssets(), "JOINTBYPIZZADUDE.ttf", 0.06f*cameraWidth, true, Color.WHITE);
				mEngine.getTextureManager().loadTexture(fontTexture);
				mEngine.getFontManager().loadFont(mFont);
			}
			
			public void callInitializations()
			{
				// Each scene fills its own myTextures list, which allScenesLoaded polls and
				// unloadSceneTextureAtlases empties.
				selectionScene=new SelectionScene(this);
				mixingScene=new MixingScene(this);
				pouringScene=new PouringScene(this);
				
			}
			
			/**
			 * 
			 * @return - true when the textures of all scenes and of the exit dialog are loaded.
			 */
			public boolean allScenesLoaded()
			{
				// Precondition: callInitializations and MakeDialogs have run. Each scene's count
				// starts from zero on each call. Returns false at the first unloaded texture and
				// resets that scene's count.
				selectionScene.myTexturesCount=0;
				for(int i=0;i<selectionScene.myTextures.size();i++)
				{
					if(selectionScene.myTextures.get(i).isLoadedToHardware())
					{
						selectionScene.myTexturesCount++;
					}
					else
					{
						selectionScene.myTexturesCount=0;
						return false;
					}
				}
				mixingScene.myTexturesCount=0;
				for(int i=0;i<mixingScene.myTextures.size();i++)
				{
					if(mixingScene.myTextures.get(i).isLoadedToHardware())
					{
						mixingScene.myTexturesCount++;
					}
					else
					{
						mixingScene.myTexturesCount=0;
						return false;
					}
				}
				pouringScene.myTexturesCount=0;
				for(int i=0;i<pouringScene.myTextures.size();i++)
				{
					if(pouringScene.myTextures.get(i).isLoadedToHardware())
					{
						pouringScene.myTexturesCount++;
					}
					else
					{
						pouringScene.myTexturesCount=0;
						return false;
					}
				}
				
				// Past the loops, each count equals its list size (empty lists give 0 == 0), so
				// the result depends on exitDialog.myTexturesLoaded().
				if(selectionScene.myTexturesCount==selectionScene.myTextures.size() &&
						mixingScene.myTexturesCount==mixingScene.myTextures.size() &&
						pouringScene.myTexturesCount==pouringScene.myTextures.size() &&
						exitDialog.myTexturesLoaded() )
					return true;
				else
					return false;
			}
			/**
			 * Unloads and clears the texture atlases of the given scene.
			 */
			public void unloadSceneTextureAtlases(Scene myScene)
			{
				// Each branch works on the activity's field for that scene type, not on the
				// myScene object passed in.
				if(myScene instanceof SelectionScene)
				{
					// Goes from the last texture to the first: each one is unloaded from the
					// texture manager, has its sources cleared, and then back() and System.gc()
					// run. The list is emptied afterwards.
					for(int i=selectionScene.myTextures.size()-1;i>=0;i--)
					{
						myEngine.getTextureManager().unloadTexture(selectionScene.myTextures.get(i));
						selectionScene.myTextures.get(i).clearTextureAtlasSources();
						selectionScene.back();
						System.gc();	
					}
					selectionScene.myTextures.clear();
				}
				if(myScene instanceof MixingScene)
				{
					for(int i=mixingScene.myTextures.size()-1;i>=0;i--)
					{
						myEngine.getTextureManager().unloadTexture(mixingScene.myTextures.get(i));
						mixingScene.myTextures.get(i).clearTextureAtlasSources();
						mixingScene.back();
						System.gc();	
					}
					mixingScene.myTextures.clear();
				}
				if(myScene instanceof PouringScene)
				{
					for(int i=pouringScene.myTextures.size()-1;i>=0;i--)
					{
						myEngine.getTextureManager().unloadTexture(pouringScene.myTextures.get(i));
						pouringScene.myTextures.get(i).clearTextureAtlasSources();
						pouringScene.back();
						System.gc();	
					}
					pouringScene.myTextures.clear();
				}
				
			}

			/**
			 * getX and getY are used to make screen non dependent to resolution.
			 * A 540x960 frame is used as motherframe for game, every object gets its position by ratio
			 * wrt motherframe. 
			 */
			public float getX(float x1)
			{		
				// For example, x1 = 270 on a 720 px wide screen gives 50%, so the result is 360
				// px.
				x=(x1/540)*100;		
				return (x/100)*cameraWidth;
			}

			public float getY(float y1)
			{		
				// For example, y1 = 480 on a 1280 px tall screen gives 50%, so the result is 640
				// px.
				y=(y1/960)*100;		
				return (y/100)*cameraHeight;
			}



			/**
			 * Each call creates and loads a new width x height atlas and cuts the asset at (0,0)
			 * into col x rows tiles; the atlas is not stored here.
			 */
			public TiledTextureRegion get_Animated_Sprite(int width,int height,int col,int rows ,String name)
			{
				BitmapTextureAtlas bigTex= new BitmapTextureAtlas(getTextureManager(),width,height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				bigTex.load();
				return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bigTex,this,name, 0, 0, col, rows );
			}
			/**
			 * Same as get_Animated_Sprite, but the asset becomes a single region at the atlas
			 * origin.
			 */
			public ITextureRegion get_Sprite(int width,int height,String name)
			{
				BitmapTextureAtlas bigTex= new BitmapTextureAtlas(getTextureManager(),width,height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				bigTex.load();
				return BitmapTextureAtlasTextureRegionFactory.createFromAsset(bigTex,this,name, 0, 0);
			}

			/**
			 * Shows a Toast on the UI Thread.
			 */
			public void MakeToast(String Msg)
			{
				// The text travels in the message, so each call shows its own text.
				myHandler.obtainMessage(showToastId, Msg).sendToTarget();
			}

			public void MakeDialogs() 
			{
				// ------------------Exit Dialog
				// -------------------------------
				exitDialog = new MyDialogs(PreparationActivity.this, myEngine, true);
				exitDialog.setMyBackground(512,512,"dialogs/mainmenubg.png",512, 512);
				MyDialogs.OnMyDialogClickListener onPositiveButtonClick = new MyDialogs.OnMyDialogClickListener() 
				{
					public void onMyClick() 
					{
						Intent i=new Intent(PreparationActivity.this,MainMenuActivity.class);
						startActivity(i);
						finish();						

					}
				};
				exitDialog.setMyPositveButton(270,130,2,1,"dialogs/yes.png",133,125,onPositiveButtonClick);


				MyDialogs.OnMyDialogClickListener onNegativeButtonClick = new MyDialogs.OnMyDialogClickListener() 
				{
					public void onMyClick() 
					{
						exitDialog.dismissDialog();
					}
				};
				exitDialog.setMyNegativeButton(270,130,2,1,"dialogs/notnow.png",133,125,onNegativeButtonClick);

				// ----------------------------------------------------------------------------
			}

			@Override
			protected int getLayoutID() {
				// This layout must contain the adslayout, adcrossingbtn and
				// xmllayoutRenderSurfaceView ids used below.
				return R.layout.topads;

			}

			@Override
			protected int getRenderSurfaceViewID() {
				// LayoutGameActivity calls this after setContentView(getLayoutID()), so
				// findViewById finds the views here.
				delayHandler = new Handler();
				adsLayout = (FrameLayout)findViewById(R.id.adslayout);
				adcrossingbtn=(ImageView)findViewById(R.id.adcrossingbtn);
				// The close button is raised above the ad views so it stays tappable.
				adsLayout.bringChildToFront(adcrossingbtn);
				adcrossingbtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						adcrossingbtn.setVisibility(View.INVISIBLE);
						adsLayout.setVisibility(View.INVISIBLE);

						// The ad and its close button reappear after 30,000 ms (30 s); each tap
						// queues another delayed show.
						delayHandler.postDelayed(new Runnable() {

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
	   
}
