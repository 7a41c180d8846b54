/*
 * Runs the pouring step as an AndEngine scene: a pulsing small glass waits for a tap, which swaps
 * in a larger glass and moves the pulse to a fruit jug. A tap on the jug plays a one-shot pour
 * animation, after which a next button appears that opens DecorationActivity. The constructor
 * loads the fixed sprites, while onGettingAttached builds the jug and pour animation from
 * Settings.selectedFruitNo. A single looping scale modifier held in myScaleModifier passes from
 * sprite to sprite. Sizes and positions are given on a 540 by 960 layout and scaled to the camera
 * by getX and getY.
 */
package com.ralmero.maker.smoothie;

import android.content.Intent;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class PouringScene extends Scene{

	// Animated Sprites
	AnimatedSprite next, pourJuiceAnim;

	// Sprites
	Sprite bg, glassSimple1, glassSimple2, jugSimple;

	// Entities
	Entity itemsEntity, jugSimpleItemEntity;

	// Entity Modifiers
	LoopEntityModifier myScaleModifier;

	// Activity
	PreparationActivity myCxt;

	// Textures
	int myTexturesCount;

	// Arraylist
	ArrayList<BitmapTextureAtlas> myTextures;

	// floats
	float x, y;

	public PouringScene(PreparationActivity cxt) {
		// Every asset name given to get_sprite and get_animatd_sprite is resolved under gfx/, so
		// this must be set before loadRes runs.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		myCxt = cxt;
		myTextures = new ArrayList<BitmapTextureAtlas>();
		itemsEntity = new Entity();
		jugSimpleItemEntity = new Entity();
		// With binding on down and move, a sprite that got ACTION_DOWN keeps receiving MOVE and UP
		// even if the finger slides off it, so the UP handlers below fire for the sprite first
		// touched.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
		loadRes();
	}

	public void loadRes() {
		bg = new Sprite(0, 0, get_sprite(1024, 1024, "pouring/bg.png"),myCxt.getVertexBufferObjectManager());
		//next
		next = new AnimatedSprite(0, 0, get_animatd_sprite(270, 130, 2, 1, "buttons/next.png"),myCxt.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Tile 1 is the pressed frame while the finger is down; on release the frame
				// resets, DecorationActivity starts and finish() removes this activity, so back
				// does not return to pouring.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if(Settings.SoundsEnable)
						myCxt.clickSound.play();
					setCurrentTileIndex(0);
					Intent i = new Intent(myCxt,DecorationActivity.class);
					myCxt.startActivity(i);
					myCxt.finish();
				}
				return true;
			}
		};

		//glassSimple1
		glassSimple1 = new Sprite(0, 0, get_sprite(130, 130, "pouring/glasssmall.png"),myCxt.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					// The same field is pointed at a new loop registered on the jug, so the jug
					// handler later removes exactly this instance; each loop scales from 1 to 1.2
					// over 0.8 s and back, a 1.6 s pulse.
					glassSimple1.unregisterEntityModifier(myScaleModifier);
					jugSimple.registerEntityModifier(myScaleModifier = new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.8f, 1f, 1.2f), new ScaleModifier(0.8f, 1.2f, 1f))));
					// Dropping the touch area makes the swap happen once, and the jug becomes
					// touchable only now, so it cannot be poured before the glass is placed.
					unregisterTouchArea(glassSimple1);
					glassSimple1.setVisible(false);
					glassSimple2.setVisible(true);
					registerTouchArea(jugSimple);
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};

		glassSimple2 = new Sprite(0, 0, get_sprite(200, 214, "pouring/glass.png"),myCxt.getVertexBufferObjectManager());

		setLocalSizes();
		setLocalPositions();
		attachChilds();
		registerLocalTouches();

	}//load res


	/**
	 * Must run before glassSimple1 is released, because that handler registers jugSimple and
	 * changes its modifier; the fruit number is read at the time of this call.
	 */
	public void onGettingAttached() {

		//jugSimple
		jugSimple = new Sprite(0, 0, get_sprite(210, 220, "pouring/jug/"+Settings.selectedFruitNo+".png"),myCxt.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					// Unregistering first means a second tap cannot restart the pour while it
					// plays.
					unregisterTouchArea(jugSimple);
					if(Settings.SoundsEnable)
						myCxt.shakePourSound.play();
					jugSimple.unregisterEntityModifier(myScaleModifier);
					jugSimple.setVisible(false);
					glassSimple2.setVisible(false);
					pourJuiceAnim.setVisible(true);
					// Each frame lasts 620 ms and the animation does not loop; with eight frames
					// the finish callback fires after about 4.96 s, and only then is next shown
					// and made touchable.
					pourJuiceAnim.animate(620, false,new AnimatedSprite.IAnimationListener() {

						@Override
						public void onAnimationStarted(AnimatedSprite pAnimatedSprite,int pInitialLoopCount) {}

						@Override
						public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,int pRemainingLoopCount, int pInitialLoopCount) {}

						@Override
						public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,int pOldFrameIndex, int pNewFrameIndex) {}

						@Override
						public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
							next.setVisible(true);
							registerTouchArea(next);
						}
					});

				}
				return true;
			}
		};

		// The 1770 by 1156 sheet split into 4 columns and 2 rows gives frames of 442.5 by 578
		// pixels.
		pourJuiceAnim = new AnimatedSprite(0, 0, get_animatd_sprite(1770, 1156, 4, 2, "pouring/"+Settings.selectedFruitNo+".png"),myCxt.getVertexBufferObjectManager());

		jugSimple.setSize(getX(240),getY(205));
		pourJuiceAnim.setSize(getX(442), getY(577));

		jugSimple.setPosition(getX(330),getY(400));
		pourJuiceAnim.setPosition(getX(120),getY(290));

		// Attaching to the container entities keeps the layers set up in attachChilds even though
		// these sprites are created later: the jug sits below the glasses and the pour animation
		// above everything.
		jugSimpleItemEntity.attachChild(jugSimple);

		itemsEntity.attachChild(pourJuiceAnim);

		pourJuiceAnim.setVisible(false);
	}

	public void setLocalSizes() {
		bg.setSize(myCxt.cameraWidth, myCxt.cameraHeight);
		next.setSize(getX(134), getY(126));
		glassSimple1.setSize(getX(128),getY(128));
		glassSimple2.setSize(getX(196),getY(210));
	}

	public void setLocalPositions() {
		next.setPosition(getX(400), getY(450));
		glassSimple1.setPosition(getX(60), getY(480));
		glassSimple2.setPosition(getX(115), getY(650));
	}

	public void attachChilds() {
		// Children draw in attach order, so bg is at the back and itemsEntity at the front.
		attachChild(bg);
		attachChild(next);
		// next stays hidden and untouchable until the pour animation finishes.
		next.setVisible(false);
		attachChild(jugSimpleItemEntity);
		attachChild(glassSimple1);
		attachChild(glassSimple2);
		glassSimple2.setVisible(false);
		attachChild(itemsEntity);
	}
	public void registerLocalTouches() {
		registerTouchArea(glassSimple1);
		glassSimple1.registerEntityModifier(myScaleModifier = new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.8f, 1f, 1.2f), new ScaleModifier(0.8f, 1.2f, 1f))));	
	}

	public float getX(float value) {
		// In effect value * cameraWidth / 540: with a 1080-wide camera, getX(270) gives 50
		// percent, then 540; the percentage is left in field x.
		x = (value / 540f) * (100f);
		return ((x / 100) * (myCxt.cameraWidth));
	}

	public float getY(float value) {
		// In effect value * cameraHeight / 960: with a 1920-high camera, getY(480) gives 50
		// percent, then 960.
		y = (value / 960f) * (100f);
		return ((y / 100) * (myCxt.cameraHeight));
	}

	public TextureRegion get_sprite(int width, int height, String imgName) {
		// Each image gets its own atlas of the given size, which must be at least the image's
		// pixel size since the region is cut from (0,0); the atlas is kept in myTextures and
		// loaded before the region is returned.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(myCxt.getTextureManager(), width, height, TextureOptions.DEFAULT);
		myTextures.add(atlas);
		myCxt.myEngine.getTextureManager().loadTexture(atlas);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, myCxt, imgName, 0, 0);
	}
	private TiledTextureRegion get_animatd_sprite(int width, int height,int columns,int rows, String asset_name) {
		// The image is split into columns by rows equal frames: next.png at 270 by 130 with 2 by 1
		// gives two 135 by 130 frames.
		BitmapTextureAtlas texture = new BitmapTextureAtlas(
				myCxt.getTextureManager(), width, height,
				TextureOptions.DEFAULT);
		myTextures.add(texture);
		myCxt.myEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture,
				myCxt, asset_name, 0, 0,columns,rows);
	}	
}
