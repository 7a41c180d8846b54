/*
 * Builds the game's main menu as an AndEngine scene. The constructor loads one texture atlas per
 * image through get_sprite or get_animatd_sprite, then sizes, places, attaches and registers touch
 * on the sprites, in that order. Button handlers log analytics events, play the click sound when
 * sounds are on and switch tile frames. They also start other activities, or flip the music and
 * sound flags held in Settings and saved through Prefs. onGettingAttached asks the activity's
 * handler for the daily bonus or rating dialog, and logomover keeps the logo swinging with two
 * chained rotation modifiers.
 */
package com.ralmero.maker.smoothie;

import android.content.Intent;
import android.net.Uri;

import com.flurry.android.FlurryAgent;
import com.ralmero.store.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class MainMenuScene extends Scene {

	Sprite bg, play;
	AnimatedSprite  store, tenlogix, musicBtn, soundBtn;
	Sprite logo;
	Entity centerPoint;

	/**
	 * Settings panel state: 0 means the music and sound buttons are hidden, 1 means they are
	 * shown. The settings button flips it on each ACTION_UP.
	 */
	int btntap = 0;
	int myTexturesCount;
	/**
	 * Scratch values that getX and getY overwrite on every call; they hold the last percentage
	 * computed, not a position.
	 */
	float x, y;

	/**
	 * Every atlas created by get_sprite or get_animatd_sprite is added here, one per image loaded.
	 */
	ArrayList<BitmapTextureAtlas> myTextures;
	MainMenuActivity myCxt;
	private AnimatedSprite settingsBtn;

	/**
	 * Direction of the play button pulse; it starts false, so PlayScale first shrinks from 0.9.
	 */
	private boolean PlayGrowing;
	private float PlayScale = 0.9f;

	public MainMenuScene(MainMenuActivity cxt) {
		// Set before loadRes, because every asset name passed there is relative to gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.myCxt = cxt;
		this.myTextures = new ArrayList<BitmapTextureAtlas>();

		// With binding, a touch stays with the area that got ACTION_DOWN even if the finger moves
		// off it, so each button still receives its ACTION_UP.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
		loadRes();
	}

	/**
	 * Sizes and positions go through getX and getY, so myCxt must already have its camera size
	 * when this runs.
	 */
	public void loadRes() {
		bg = new Sprite(0, 0, get_sprite(1024, 1024, "main/bg.png"), myCxt.getVertexBufferObjectManager());

		logo = new Sprite(0, 0, get_sprite(420, 240, "main/logo.png"), myCxt.getVertexBufferObjectManager()) {
		};

		centerPoint = new Entity();

		play = new Sprite(0, 0, get_sprite(204, 197, "buttons/play.png"), myCxt.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

					FlurryAgent.logEvent("Play", true);
					// onGettingAttached reads this flag to decide whether to ask for the rating
					// dialog.
					Settings.comingFromGamePlay = true;
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable) {
						myCxt.clickSound.play();
					}

					Intent i = new Intent(myCxt, PreparationActivity.class);
					myCxt.startActivity(i);
					// The menu activity is finished here, unlike the store button, which opens the
					// store on top and keeps this activity.
					myCxt.finish();
				}

				return true;
			};

			// Pulses the play button between 0.8 and 1.2 scale
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if (PlayScale < 0.8) {
					PlayGrowing = true;
				} else if (PlayScale > 1.2) {
					PlayGrowing = false;
				}

				// The scale changes by 0.01 per frame, whatever pSecondsElapsed is, so the speed
				// follows the frame rate. From 0.9 it takes about ten frames to drop below 0.8,
				// then about forty to pass 1.2.
				if (!PlayGrowing) {
					PlayScale -= 0.01;
				} else {
					PlayScale += 0.01;
				}
				setScale(PlayScale);
				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		store = new AnimatedSprite(0, 0, get_animatd_sprite(264, 130, 2, 1, "buttons/store.png"), myCxt.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					FlurryAgent.logEvent("Store", true);
					// Tile 1 is the pressed frame; ACTION_UP puts back tile 0 before leaving.
					setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					setCurrentTileIndex(0);
					if (Settings.SoundsEnable) {
						myCxt.clickSound.play();
					}

					Intent i = new Intent(myCxt, Store.class);
					myCxt.startActivity(i);
				}
				return true;
			};
		};
		tenlogix = new AnimatedSprite(0, 0, get_animatd_sprite(264, 130, 2, 1, "buttons/tenlogix.png"), myCxt.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					FlurryAgent.logEvent("Tenlogix", true);
					setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					setCurrentTileIndex(0);
					if (Settings.SoundsEnable) {
						myCxt.clickSound.play();
					}

					// A second event, with a lowercase name, is logged on release in addition to
					// the one logged on press.
					FlurryAgent.logEvent("tenlogix", true);

					String url = "https://play.google.com/store/apps/developer?id=Sample+Studio";
					// The rating flag is set before the page opens, so onGettingAttached no longer
					// asks for the rating dialog.
					Prefs.setRating();
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					myCxt.startActivity(i);
				}
				return true;
			};
		};

		musicBtn = new AnimatedSprite(0, 0, get_animatd_sprite(264, 130, 2, 1, "buttons/music.png"), myCxt.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					FlurryAgent.logEvent("Music Button", true);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable) {
						myCxt.clickSound.play();
					}

					// Tile 0 means music on and tile 1 music off. The tile, Settings.MusicEnable
					// and the saved pref change together so they stay in step.
					if (!Settings.MusicEnable) {
						musicBtn.setCurrentTileIndex(0);
						Settings.MusicEnable = true;
						Prefs.setMusic(true);
						// If resuming the music throws, the error is only printed, and the flag
						// and pref stay on.
						try {
							myCxt.bgMusic.play();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						musicBtn.setCurrentTileIndex(1);
						Settings.MusicEnable = false;
						Prefs.setMusic(false);
						myCxt.bgMusic.pause();
					}
				}

				return true;
			};
		};
		// The handler only changes the tile on a tap, so the starting frame must match the saved
		// setting here.
		if (!Settings.MusicEnable) {
			musicBtn.setCurrentTileIndex(1);
		}
		settingsBtn = new AnimatedSprite(0, 0, get_animatd_sprite(264, 130, 2, 1, "buttons/setting.png"), myCxt.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// Unlike the other buttons, this one plays its click on press rather than on
					// release.
					if (Settings.SoundsEnable) {
						myCxt.clickSound.play();
					}
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					if (btntap == 0) {
						setttingson();
						btntap = 1;
					} else if (btntap == 1) {
						setttingsoff();
						btntap = 0;
					}
				}
				return true;
			};
		};
		soundBtn = new AnimatedSprite(0, 0, get_animatd_sprite(264, 130, 2, 1, "buttons/sound.png"), myCxt.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					// Turning sounds on plays no click for this tap, since the flag was still
					// false. Turning them off plays the click first, before the flag is cleared.
					if (!Settings.SoundsEnable) {
						soundBtn.setCurrentTileIndex(0);
						Settings.SoundsEnable = true;
						Prefs.setSounds(true);
					} else {
						myCxt.clickSound.play();
						soundBtn.setCurrentTileIndex(1);
						Settings.SoundsEnable = false;
						Prefs.setSounds(false);
					}
				}

				return true;
			};
		};

		if (!Settings.SoundsEnable) {
			soundBtn.setCurrentTileIndex(1);
		}

		setLocalSizes();
		setLocalPositions();
		attachChilds();
		registerLocalTouches();
		
	}
	public void setLocalSizes() {
		// The background fills the camera exactly. The rest scale from the 540x960 layout: on a
		// 1080x1920 camera, for example, the play button becomes 408x394.
		bg.setSize(myCxt.cameraWidth, myCxt.cameraHeight);
		logo.setSize(getX(418), getY(236));
		play.setSize(getX(204), getY(197));
		store.setSize(getX(131), getY(126));
		tenlogix.setSize(getX(131), getY(126));
		musicBtn.setSize(getX(131), getY(126));
		soundBtn.setSize(getX(131), getY(126));
		settingsBtn.setSize(getX(131), getY(126));
	}

	/**
	 * Music and sound only become touchable here; setttingsoff removes them again. Because btntap
	 * alternates the two calls, each button is registered at most once at a time.
	 */
	public void setttingson() {

		settingsBtn.setCurrentTileIndex(1);
		musicBtn.setVisible(true);
		soundBtn.setVisible(true);

		registerTouchArea(musicBtn);
		registerTouchArea(soundBtn);
	}

	public void setttingsoff() {

		settingsBtn.setCurrentTileIndex(0);
		musicBtn.setVisible(false);
		soundBtn.setVisible(false);
		unregisterTouchArea(musicBtn);
		unregisterTouchArea(soundBtn);
	}

	public void setLocalPositions() {

		// Positions are top-left corners given in design units; centerPoint goes to the camera's
		// center instead.
		play.setPosition(getX(340), getY(740));
		store.setPosition(getX(5), getY(800));
		tenlogix.setPosition(getX(0), getY(680));
		musicBtn.setPosition(getX(130), getY(570));
		soundBtn.setPosition(getX(270), getY(570));
		settingsBtn.setPosition(getX(0), getY(570));
		logo.setPosition(getX(70), getY(30));

		centerPoint.setPosition(myCxt.cameraWidth * 0.5f, myCxt.cameraHeight * 0.5f);
	}
	public void attachChilds() {
		// Attachment order sets drawing order: bg first, so it stays behind, and settingsBtn last,
		// so it is drawn on top.
		attachChild(bg);
		attachChild(play);
		attachChild(logo);
		attachChild(store);
		attachChild(tenlogix);
		attachChild(musicBtn);
		attachChild(soundBtn);
		attachChild(settingsBtn);

		// Hidden right after attaching, matching btntap starting at 0.
		musicBtn.setVisible(false);
		soundBtn.setVisible(false);
	}

	public void registerLocalTouches() {
		// Music and sound are left out here; only setttingson registers them.
		registerTouchArea(play);
		registerTouchArea(store);
		registerTouchArea(tenlogix);
		registerTouchArea(settingsBtn);
	}

	public void onGettingAttached() {
		// Prefs.getDate() must not return null. A new yyyy/MM/dd string means a new day, so the
		// daily bonus dialog is asked for at most once per calendar day.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		Date date = new Date();
		String ActualDate = dateFormat.format(date);
		// The dialogs are requested by messages to the activity's handler rather than shown here,
		// so they are created on that handler's thread.
		if (!(Prefs.getDate().equalsIgnoreCase(ActualDate))) {
			Prefs.setDate(ActualDate);
			myCxt.myHandler.sendEmptyMessage(MainMenuActivity.showDailyBonusDialogId);

		}

		// The rating dialog is requested only after play was pressed, and only while
		// Prefs.getRating() is false; the tenlogix button sets that flag.
		if (Settings.comingFromGamePlay) {
			if (!Prefs.getRating()) {
				myCxt.myHandler.sendEmptyMessage(MainMenuActivity.showRatingDialogId);
			}
		}
		
		
	}

	// Scales a coordinate from the 540x960 design layout to the camera size
	public float getX(float x) {
		// The coordinate is turned into a percentage of the design width and then applied to the
		// camera width. For example, getX(270) gives 50, and on a 1080-wide camera that becomes
		// 540.
		this.x = ((x / 540) * 100);
		return (this.x / 100) * myCxt.cameraWidth;
	}

	public float getY(float y) {
		this.y = ((y / 960) * 100);
		return (this.y / 100) * myCxt.cameraHeight;
	}

	protected RotationModifier logoRotationModifier;
	private RotationModifier logo2RotationModifier;

	/**
	 * Each modifier swings the logo between -logomodifier and +logomodifier over 2 seconds, about
	 * design point 208,118. When one finishes it registers the other, and when one starts it
	 * unregisters and resets the other so it can run again. logo must already exist, so loadRes
	 * has to have run.
	 */
	public void logomover() {
		logoRotationModifier = new RotationModifier(2, -Settings.logomodifier, Settings.logomodifier, new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				logo.setRotationCenter(getX(208), getY(118));
				logo.unregisterEntityModifier(logo2RotationModifier);
				logo2RotationModifier.reset();

			};

			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				logo.registerEntityModifier(logo2RotationModifier);

			};
		});
		logo2RotationModifier = new RotationModifier(2, Settings.logomodifier, -Settings.logomodifier, new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				logo.setRotationCenter(getX(208), getY(118));
				logo.unregisterEntityModifier(logoRotationModifier);
				logoRotationModifier.reset();

			};

			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				logo.registerEntityModifier(logoRotationModifier);

			};
		});

		logo.registerEntityModifier(logoRotationModifier);

	}

	// FUNCTION THAT MY NEW SPRITE RETURN IMAGE TEXTURES
	public TextureRegion get_sprite(int sizex, int sizey, String loc) {
		// The atlas is sized to the image, so the region at 0,0 fills it. The atlas is loaded into
		// the texture manager before the region is returned.
		BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(myCxt.getTextureManager(), sizex, sizey, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		myTextures.add(bitmapTextureAtlas);

		myCxt.myEngine.getTextureManager().loadTexture(bitmapTextureAtlas);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, myCxt, loc, 0, 0);
	}



	private TiledTextureRegion get_animatd_sprite(final int width, final int height, final int columnCount, final int rowCount, final String asset_name) {

		final BitmapTextureAtlas texture = new BitmapTextureAtlas(myCxt.getTextureManager(), width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(texture);
		myCxt.myEngine.getTextureManager().loadTexture(texture);
		// The image is cut into columnCount by rowCount tiles. Every button here uses 2 by 1,
		// which gives tile 0 and a second frame as tile 1.
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture, myCxt, asset_name, 0, 0, columnCount, rowCount);
	}
}
