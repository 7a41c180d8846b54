/*
 * Runs the decoration screen as an AndEngine game inside an Android layout that also holds an ad
 * strip. The camera matches the device's pixel size, audio is loaded, and a loading scene is shown
 * first. One second later prefs, dialogs and the font are set up, while an update handler on the
 * loading scene builds the DecorationScene once and polls each frame until its textures and the
 * exit dialog's textures are on hardware. Only then does it ask for the switch to the decoration
 * scene. Work that needs the Android UI thread, such as toasts, dialogs, the store activity and
 * the scene switch, is posted to myHandler as message ids.
 */
package com.ralmero.maker.smoothie;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.ralmero.store.Store;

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
import org.andengine.ui.activity.LayoutGameActivity;

public class DecorationActivity extends LayoutGameActivity{

	/**
	 * Values of Message.what for myHandler; an id with no case in handleMessage, such as
	 * InitializeChartBoostId, falls to default and does nothing there.
	 */
	public static final int showToastId = 0;
	public static final int InitializeChartBoostId=1;
	public static final int showDecorationSceneId=2;
	public static final int showExitDialogId=3;
	public static final int showFacebookAuthId=4;
	public static final int showStoreActivityId=5;
	public static final int showutilizeDialogId=6;
	public static final int showcontinueDialogId=7;	
	public static final int showSmartwalladd=8;
	/**
	 * Guards callInitializations so the DecorationScene is built once, even though the polling
	 * runnable is queued on every frame.
	 */
	boolean isInitializationCalled;
	
	//Camera
	SmoothCamera mCamera;
    Engine myEngine;
	//Scenes
	Scene loadingScene;	
	ImageView adcrossingbtn;
	SceneManager sceneManager;
	DecorationScene decorationScene;
	
	//Handler
	Handler myHandler;
	/**
	 * resume_counter counts onPause calls, so onResume can tell the first resume after creation
	 * (count 0) from a return to the activity.
	 */
	int resume_counter,ItemNumber;

	//music
	Music bgMusic;
	Sound undoSound,ClickSound,ratingSound,toppingSound;
	
	
	//Coins
	int RemainingCoins,itemType,UnlockCost;
	//Dialogs
	public MyDialogs exitDialog,continueDialog,utilizeDialog;
	
	Handler delayHandler;
	FrameLayout adsLayout;
	//Font
		Font mFont;
		BitmapTextureAtlas fontTexture;
		float x,y;
	    String itemNotUsed="";
		/**
		 * Filled from the display metrics in onCreateEngineOptions and used by getX, getY and the
		 * font size, so nothing that scales may run before that method.
		 */
		float cameraWidth,cameraHeight;
	@Override
	public EngineOptions onCreateEngineOptions() {
		DisplayMetrics metrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		cameraHeight = metrics.heightPixels;
		Settings.cameraHeight=cameraHeight;
		cameraWidth = metrics.widthPixels;
		Settings.cameraWidth=cameraWidth;
		// The camera spans the whole screen from the origin; the two 45f values cap its scroll
		// speed per second on each axis and 0.5f caps its zoom change per second.
		mCamera = new SmoothCamera(0,0,cameraWidth, cameraHeight, 45f, 45f, 0.5f);
		
		final EngineOptions EO = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,new RatioResolutionPolicy(cameraWidth,cameraHeight), mCamera);
		EO.getAudioOptions().setNeedsMusic(true);
		EO.getAudioOptions().setNeedsSound(true);
		
		// Handler() binds to the looper of the thread creating it; code on the engine's update
		// thread sends ids here so dialogs, toasts and activity starts run on that looper's
		// thread.
		myHandler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case showToastId:
					// The text travels in the message, so each MakeToast shows its own text.
					Toast.makeText(DecorationActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
					break;
				// Sent by the loading poll once allScenesLoaded() is true; the scene manager swaps
				// in the finished decoration scene.
				case showDecorationSceneId:
					sceneManager.setScene(decorationScene);
				break;
				
				
				case showExitDialogId:
					exitDialog.showDialog();
					break;
				case showcontinueDialogId:
					continueDialog.showDialog();
					break;
				case showutilizeDialogId:
					utilizeDialog.showDialog();
					break;
		
				// Opens the Store activity; onResume re-checks item locks when the player comes
				// back.
				case showStoreActivityId:
					Intent i=new Intent(DecorationActivity.this,Store.class);
					startActivity(i);
					break;
				
				default:break;
				}
				super.handleMessage(msg);
			}
			
		};
		
		
		
		
		
		return EO;
	}

	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
					throws Exception {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("font/");
		// myEngine keeps a second reference to the engine for code that reads this field.
		myEngine=mEngine;
		// All audio loads in one try block, so an IOException on one file leaves it and every
		// later sound null, and the resources callback below still fires.
		try {
			bgMusic=MusicFactory.createMusicFromAsset(getMusicManager(), this, "bg.ogg");
			bgMusic.setLooping(true);
			ClickSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),
					this, "click.ogg");
			
			undoSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),
					this, "undo.ogg");
			ratingSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),
					this, "rate.ogg");
			
			toppingSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),
					this, "topping.ogg");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		// The loading scene is what the engine shows first; the decoration scene is only built
		// later from its update handler.
		loadingScene=new Loading("load1.png", this,mEngine);
		sceneManager=new SceneManager(mEngine);
		myHandler.sendEmptyMessage(InitializeChartBoostId);
		pOnCreateSceneCallback.onCreateSceneFinished(loadingScene);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// A one-shot timer: it unregisters itself on its first tick, so the setup below runs once,
		// one second after population.
		mEngine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				
				// Runs every frame while the loading scene is active, which is how the heavy scene
				// build and the texture polling are spread over frames.
				loadingScene.registerUpdateHandler(new IUpdateHandler() {
					
					@Override
					public void reset() {
						
					}
					
					@Override
					public void onUpdate(float pSecondsElapsed) {
						// runOnUpdateThread queues the work for the engine's update thread, where
						// DecorationScene is constructed and its textures are checked.
						runOnUpdateThread(new Runnable() {							
							@Override
							public void run() {
								if(!isInitializationCalled){
									isInitializationCalled=true;
									callInitializations();
								}
								if(allScenesLoaded()){									
								myHandler.sendEmptyMessage(showDecorationSceneId);
								}
							}
						});
					}
				});
				
				
				// Though the update handler is registered above, its first frame comes after this
				// callback returns, so prefs, dialogs and the font exist before
				// callInitializations runs and allScenesLoaded reads exitDialog.
				Prefs.InitializePrefs(DecorationActivity.this);
				Prefs.setFirstTime();
				Settings.MusicEnable=Prefs.getMusic();
				Settings.SoundsEnable=Prefs.getSounds();
				
				MakeDialogs();				
				initializeFont();			
				mEngine.setScene(loadingScene);
				// Music starts only if the saved preference enables it; a released Music object
				// just logs the exception.
				if(Settings.MusicEnable){
					try{
							bgMusic.play();
							bgMusic.setLooping(true);
					}catch (SoundReleasedException e) {e.printStackTrace();}}
				
			}}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

		
	//Unload Textures Resource
		public void unloadSceneTextureAtlases(Scene myScene){

			// Walks the texture list from the end, unloading each from hardware, clearing its
			// sources and calling decorationScene.back() once per texture, then empties the list.
			// Any other scene type is ignored.
			if(myScene instanceof DecorationScene){				
			for( int i= decorationScene.myTextures.size()-1;i>=0;i--){
				mEngine.getTextureManager().unloadTexture(decorationScene.myTextures.get(i));
				decorationScene.myTextures.get(i).clearTextureAtlasSources();
				decorationScene.back();
				System.gc();
			}//Completed Unloading
			decorationScene.myTextures.clear();
			}
		}

	@Override
	protected void onResume() {
		// Skipped on the first resume after creation, when the scene and music are not ready yet.
		if(resume_counter>0)
		{
		try {
			if(Settings.MusicEnable){
			bgMusic.play();
			bgMusic.setLooping(true);
			}
			// Locks are re-checked only while the decoration scene is showing, for example after
			// returning from the Store activity.
			if(mEngine.getScene()==decorationScene){
				decorationScene.checkForLocksOnImages();  //--- Refreshing locks on items
		 		}			
			
		}catch (Exception e) {
			Log.d("Error", "Error in    "+e);
		}	}	
		super.onResume();
		TenlogixAds.onResume(this);
		
	}
	
	@Override
	protected void onPause() {
		// Counted before anything else, so the next onResume sees a value above zero even if
		// pausing the music throws.
		resume_counter++;
		try {
			if(Settings.MusicEnable)
				bgMusic.pause();			
	
		} catch (Exception e) {
			Log.d("Error", "Error in    "+e);
		}
		super.onPause();
		TenlogixAds.onPause(this);
	}

	@Override
	public void onStart() {
		// The Flurry session opened here is closed in onStop, pairing analytics with the
		// activity's visible lifetime.
		FlurryAgent.onStartSession(this, Settings.FlurryID);
		FlurryAgent.setUseHttps(true);
		FlurryAgent.onPageView();
		super.onStart();
		// adsLayout and adcrossingbtn are assigned in getRenderSurfaceViewID, which runs while the
		// content view is set up during onCreate, before onStart.
		TenlogixAds.onCreate(this,adsLayout,"Decoration",adcrossingbtn);
	}

	@Override
	public void onStop() {
		FlurryAgent.onEndSession(this);
		super.onStop();
	}

			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Back is handled only on the decoration scene. There the exit dialog is shown
				// unless it already has a parent, and the key is consumed. Elsewhere, or if an
				// exception is thrown, false lets the default back behaviour run.
				if(keyCode==KeyEvent.KEYCODE_BACK){
					if(mEngine.getScene()==decorationScene){
						try{
							if(!exitDialog.hasParent()){
							myHandler.sendEmptyMessage(showExitDialogId);
							}	
						return true;						
						}catch (Exception e) {
						}
					}
				}
				return false;
			}
		
			public void initializeFont(){
				fontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				// The font is rasterised at 6 percent of the camera width; on a 1080-pixel-wide
				// screen that is 64.8 pixels.
				mFont = FontFactory.createFromAsset(getFontManager(), this.getTextureManager(),512, 512, this.getAssets(),"JOINTBYPIZZADUDE.ttf", cameraWidth*0.06f, true, Color.WHITE);
				mEngine.getTextureManager().loadTexture(fontTexture);
				mEngine.getFontManager().loadFont(mFont);
			}

			public void callInitializations(){
				// Runs on the update thread from the loading poll; building the scene is expected
				// to fill decorationScene.myTextures, which allScenesLoaded then checks.
				decorationScene=new DecorationScene(this);
			}
			
			public boolean allScenesLoaded(){
				// Counts textures already on hardware into myTextureCount; the first one not
				// loaded resets the count to 0 and ends this poll with false.
				for( int i= 0;i<decorationScene.myTextures.size();i++){
					
					if(decorationScene.myTextures.get(i).isLoadedToHardware()){
						decorationScene.myTextureCount++;}
					else{
					decorationScene.myTextureCount=0;
					return false;}
				}
				
				
				// With 3 textures all on hardware and the count starting at 0, the loop brings it
				// to 3, which matches the list size, so the result then rests on
				// exitDialog.myTexturesLoaded().
				return decorationScene.myTextureCount==decorationScene.myTextures.size()&&exitDialog.myTexturesLoaded();
			}
			
			
			public float getX(float value) {
				
				// For example, with cameraWidth 1080, getX(270) gives 50 percent, then 0.5 times
				// 1080, which is 540.
				x=(value/540)*100;		//Game Textures are based upon 540x960 So we will make that 
				return (x/100)*cameraWidth;	//our Reference Coordinates and calculate as per respective device
			}

			public float getY(float value) {
				// For example, with cameraHeight 1920, getY(480) gives 50 percent, then 0.5 times
				// 1920, which is 960.
				y=(value/960)*100;		//Game Textures are based upon 540x960 So we will make that 
				return (y/100)*cameraHeight;		//our Reference Coordinates and calculate as per respective device
			}

			
		public TiledTextureRegion get_Animated_Sprite(int width,int height,int col,int rows,String name){
			// Each call builds and loads a new atlas of the given size. The whole asset is cut
			// into col by rows tiles from its top-left corner, so the atlas must be at least as
			// large as the image.
			final BitmapTextureAtlas  bigTex=new BitmapTextureAtlas(getTextureManager(), width, height,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			bigTex.load();
			return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bigTex,this,name,0, 0, col, rows);
		}

		public ITextureRegion get_Sprite(int width,int height,String name){
			// Same as get_Animated_Sprite but returns one untiled region; width and height must
			// cover the image file.
			final BitmapTextureAtlas  bigTex=new BitmapTextureAtlas(getTextureManager(), width, height,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			bigTex.load();
			return BitmapTextureAtlasTextureRegionFactory.createFromAsset(bigTex,this,name, 0, 0);
		}

		
		//Toast
		public void MakeToast(String Msg){
			// Safe to call from the update thread: the toast appears when myHandler processes the
			// message on its own thread.
			myHandler.obtainMessage(showToastId, Msg).sendToTarget();
		}
		
		public void MakeDialogs(){
			
			// Each dialog is set up the same way: a 512 by 512 background, then a positive and a
			// negative button, each with its own listener.
			exitDialog=new MyDialogs(this, mEngine,true);
			exitDialog.setMyBackground(512,512, "dialogs/mainmenubg.png", 512f, 512f);
			MyDialogs.OnMyDialogClickListener onPositiveButtonClick=new MyDialogs.OnMyDialogClickListener() {
				
				@Override
				public void onMyClick() {
				
					// Order: show the loading scene, start the main menu, finish, then unload the
					// decoration scene.
					sceneManager.setScene(loadingScene);
						
					Intent i=new Intent(DecorationActivity.this,MainMenuActivity.class);
					startActivity(i);
		
					
					finish();
					// Unloading comes after finish() and startActivity, so the decoration scene's
					// textures are released only once the loading scene is showing.
					DecorationActivity.this.unloadSceneTextureAtlases(decorationScene);
				}			
			};			
			exitDialog.setMyPositveButton(270, 130,2,1, "dialogs/yes.png", 133f, 125f,onPositiveButtonClick);			
			MyDialogs.OnMyDialogClickListener onNegativeButtonClick=new MyDialogs.OnMyDialogClickListener() {
				
				@Override
				public void onMyClick() {
					exitDialog.dismissDialog();
				}			
			};			
			exitDialog.setMyNegativeButton(270, 130, 2, 1,"dialogs/notnow.png", 133f, 125f, onNegativeButtonClick);
			
			continueDialog=new MyDialogs(this, mEngine,true);
			continueDialog.setMyBackground(512,512, "dialogs/cont.png", 512f, 512f);

			MyDialogs.OnMyDialogClickListener oncontiuePositiveButtonClick=new MyDialogs.OnMyDialogClickListener() {
				
				@Override
				public void onMyClick() {
					
					continueDialog.dismissDialog();
					
						// The positive buttons of both the continue and utilize dialogs dismiss
						// and then call decorationScene.getRating(); their negative buttons only
						// dismiss.
						decorationScene.getRating();
					
					
					
				}			
			};			
			continueDialog.setMyPositveButton(270, 130,2,1, "dialogs/yes.png", 133f, 125f,oncontiuePositiveButtonClick);			
			
			MyDialogs.OnMyDialogClickListener oncontinueNegativeButtonClick=new MyDialogs.OnMyDialogClickListener() {
				
				@Override
				public void onMyClick() {
					continueDialog.dismissDialog();
					
					
				}			
			};			
			continueDialog.setMyNegativeButton(270, 130, 2, 1,"dialogs/notnow.png", 133f, 125f, oncontinueNegativeButtonClick);
	

			
			utilizeDialog=new MyDialogs(this, mEngine,true);
			utilizeDialog.setMyBackground(512,512, "dialogs/utilize.png", 512f, 512f);

			MyDialogs.OnMyDialogClickListener onutilizePositiveButtonClick=new MyDialogs.OnMyDialogClickListener() {
				
				@Override
				public void onMyClick() {
					
					utilizeDialog.dismissDialog();
					
						decorationScene.getRating();
					
					
					
				}			
			};			
			utilizeDialog.setMyPositveButton(270, 130,2,1, "dialogs/continue.png", 133f, 125f,onutilizePositiveButtonClick);			
			
			MyDialogs.OnMyDialogClickListener onutilizeNegativeButtonClick=new MyDialogs.OnMyDialogClickListener() {
				
				@Override
				public void onMyClick() {
					utilizeDialog.dismissDialog();
					
					
				}			
			};			
			// The decorate-more button only dismisses the dialog, leaving the player on the
			// decoration scene.
			utilizeDialog.setMyNegativeButton(270, 130, 2, 1,"dialogs/decoratemore.png", 133f, 125f, onutilizeNegativeButtonClick);
	

			
		}
		
	
		
		

		void OpenSharing(String FilePath){
	        Intent share = new Intent(Intent.ACTION_SEND);
	        share.setType("image/*");
	        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+FilePath));
	        startActivity(Intent.createChooser(share, "Share Image"));
	}

		@Override
		protected int getLayoutID() {
			// The layout that holds both the render surface and the ad views looked up in
			// getRenderSurfaceViewID.
			return R.layout.bottomads;
		}

		@Override
		protected int getRenderSurfaceViewID() {
			// Used as the first point where the layout's views exist, so the ad layout, the close
			// button and delayHandler are set up here.
			delayHandler=new Handler();
			adsLayout =
			(FrameLayout)findViewById(R.id.adslayout);
			adcrossingbtn=(ImageView)findViewById(R.id.adcrossingbtn);
			adsLayout.bringChildToFront(adcrossingbtn);
			adcrossingbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Hides the ad strip and its close button for 30000 ms, that is 30 seconds,
					// then shows both again. Each tap queues its own restore, so repeated taps
					// each bring the ads back 30 seconds after that tap.
					adcrossingbtn.setVisibility(View.INVISIBLE);
					adsLayout.setVisibility(View.INVISIBLE);
					delayHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							adcrossingbtn.setVisibility(View.VISIBLE);
							adsLayout.setVisibility(View.VISIBLE);
						}
					}, 30000);
					
				}
			});
			return R.id.xmllayoutRenderSurfaceView;
		}
	
}
