/*
 * Builds the mixing step of a smoothie maker as an AndEngine scene, where the player taps
 * ingredients in a fixed order and then blends them. The constructor loads every texture and
 * sprite through loadRes. At the start only the milk is touchable. Each ingredient's handler
 * unregisters its own touch area, and when its animation finishes it registers the next item and
 * moves the pulsing myScaleModifier onto it: milk, yogurt, fruit, ice, sugar, then the jug button.
 * onGettingAttached creates jugBlendAnim, so it must run before the jug button is pressed; the
 * blend ends by showing the next button, which asks the activity for the pouring scene.
 */
package com.ralmero.maker.smoothie;

import android.content.Context;
import android.os.Vibrator;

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

public class MixingScene extends Scene{

	/**
	 * Scratch values written by getX and getY; each holds the input as a percentage of the 540 by
	 * 960 design size.
	 */
	float x, y;
	/**
	 * Owning activity; it supplies the camera size, engine, texture manager, sounds and the
	 * handler that switches scenes.
	 */
	PreparationActivity myCxt;
	/**
	 * Every atlas created by get_sprite, get_animatd_sprite and get_my_atlas is added here, so
	 * this list holds all textures the scene has loaded.
	 */
	ArrayList<BitmapTextureAtlas> myTextures;
	int myTexturesCount;
	Vibrator vibrate;

	//Local resources go here --------------------------------
	Entity centerPoint;
	/**
	 * Group entities: their children are positioned relative to them, and hiding a group hides all
	 * of its children at once, which the jug button handler relies on.
	 */
	Entity plateItemsEntity, fruitPlateEntity, jugItemsEntity, milkAndYogurtEntity, otherIngredientsEntity;
	Sprite bg, jugStand, jugBack, jugFront, jugCover1, jugCover2;
	Sprite plateSimpleOnShelf, plateAnimation;
	AnimatedSprite plateItemsAnim, jugItemsAnim, jugBlendAnim, jugButton, next;
	Sprite fruitOnShelf;
	AnimatedSprite milkOnShelf;
	AnimatedSprite  yogurtOnShelf;
	AnimatedSprite  iceOnShelf;
	AnimatedSprite  sugarOnShelf;
	AnimatedSprite  milkAnimation;
	AnimatedSprite  yogurtAnimation;
	AnimatedSprite  iceAnimation;
	AnimatedSprite  sugarAnimation;

	/**
	 * Kept as fields so onGettingAttached can clear and refill them with another fruit's image
	 * without rebuilding the sprites that use them.
	 */
	BitmapTextureAtlas plateItemsAnimAtlas, fruitOnShelfAtlas, jugItemsAnimAtlas;
	int firstIndexForAnimation, secondIndexForAnimation;
	/**
	 * Holds the pulse on whichever item is currently highlighted; each handler unregisters it from
	 * itself before a later step assigns a new one to the next item.
	 */
	LoopEntityModifier myScaleModifier;


	//constructor
	public MixingScene(PreparationActivity cxt){
		
		myCxt = cxt;
		// Must be set before loadRes, because every asset path below is relative to gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		myTextures = new ArrayList<BitmapTextureAtlas>();
		// With binding on, move and up events keep going to the area that got the down event, so
		// ACTION_UP reaches a sprite even if the finger drifted off it.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
		// All sprites exist once the constructor returns, except jugBlendAnim, which depends on
		// the fruit chosen at attach time.
		loadRes();
	}

	public void loadRes(){
		
		// The background atlas is 1024 square; setLocalSizes stretches the sprite to the camera
		// size.
		bg = new Sprite(0, 0, get_sprite(1024, 1024, "mixing/bg.png"), myCxt.getVertexBufferObjectManager());
		vibrate = (Vibrator) myCxt.getSystemService(Context.VIBRATOR_SERVICE);
		
		centerPoint = new Entity();
		plateItemsEntity = new Entity();
		fruitPlateEntity = new Entity();
		jugItemsEntity = new Entity();
		milkAndYogurtEntity = new Entity();
		otherIngredientsEntity = new Entity();

		// Two-tile button: tile 1 is shown while pressed and tile 0 on release.
		next = new AnimatedSprite(0, 0, get_animatd_sprite(270, 130, 2, 1, "buttons/next.png"), myCxt.getVertexBufferObjectManager()){

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,	final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					setCurrentTileIndex(1);
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					setCurrentTileIndex(0);
					// The activity's handler switches to the pouring scene.
					myCxt.myHandler.sendEmptyMessage(PreparationActivity.showPouringSceneId);
				}

				// Returning true consumes the touch, so areas underneath do not also react.
				return true;
			}
		};

		// Order matters: sprites must exist before they are sized and positioned, and they are
		// attached before the first touch area is registered to start the sequence.
		mySprites(); 
		setLocalSizes();
		setLocalPositions();
		attachChilds();
		registerLocalTouches();
	}


	public void mySprites(){

		// Final step of the sequence; it is registered only when the sugar animation finishes.
		jugButton = new AnimatedSprite(0, 0, get_animatd_sprite(142, 67, 2, 1, "buttons/jugbutton.png"), myCxt.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,	final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){

					// Hides the raw ingredients in the jug so the blend animation replaces them.
					jugItemsAnim.setVisible(false);
					milkAndYogurtEntity.setVisible(false);
					otherIngredientsEntity.setVisible(false);
					jugBlendAnim.setVisible(true);
					
					// Unregistering first makes the blend start only once, however often the
					// button is tapped.
					unregisterTouchArea(jugButton);
					jugButton.unregisterEntityModifier(myScaleModifier);
					if(Settings.SoundsEnable) myCxt.powerButtonSound.play();
					// Plays the button's two tiles once at 80 ms per frame; reAnimate resets it to
					// tile 0 afterwards.
					jugButton.animate(80, false);

					// A non-negative repeat index keeps the pattern from ending on its own;
					// vibrate.cancel() in reAnimate stops it.
					vibrate.vibrate(new long[]{20, 2000, 2000, 2000, 2000, 2000, 2000}, 6);
					if(Settings.SoundsEnable) myCxt.granderSound.play();

					// First pass plays all ten tiles of the 5 by 2 sheet once at 450 ms each, then
					// hands over to reAnimate.
					jugBlendAnim.animate(450, false, new IAnimationListener(){

						@Override
						public void onAnimationStarted(AnimatedSprite pAnimatedSprite,	int pInitialLoopCount) {
						}
						@Override
						public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,	int pNewFrameIndex) {
						}
						@Override
						public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,	int pInitialLoopCount) {
						}
						@Override
						public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
							reAnimate();
						}
					});	
				}

				return true;
			}
		};

		jugCover1 = new Sprite(0, 0, get_sprite(166, 110, "mixing/jug/cover1.png"), myCxt.getVertexBufferObjectManager());
		jugCover2 = new Sprite(0, 0, get_sprite(294, 196, "mixing/jug/cover2.png"), myCxt.getVertexBufferObjectManager());
		jugStand  = new Sprite(0, 0, get_sprite(124, 74, "mixing/jug/bottom.png"), myCxt.getVertexBufferObjectManager());
		jugBack =  new Sprite(0, 0, get_sprite(306, 34, "mixing/jug/back.png"), myCxt.getVertexBufferObjectManager());
		jugFront =  new Sprite(0, 0, get_sprite(306, 304, "mixing/jug/front.png"), myCxt.getVertexBufferObjectManager());


		plateAnimation = new Sprite(0, 0, get_sprite(258, 258, "mixing/plate/plate.png"), myCxt.getVertexBufferObjectManager());
		// 232 by 512 atlas holding a 1 by 3 tile sheet; the image is chosen by
		// Settings.selectedFruitNo now and reloaded in onGettingAttached.
		plateItemsAnimAtlas = get_my_atlas(plateItemsAnimAtlas, 232, 512);
		plateItemsAnim = new AnimatedSprite(0, 0, get_my_animatd_sprite(plateItemsAnimAtlas, 1,3, "mixing/plate/"+Settings.selectedFruitNo+".png"), myCxt.getVertexBufferObjectManager());

		// 804 by 474 atlas holding a 3 by 2 sheet, so six tiles of 268 by 237 pixels.
		jugItemsAnimAtlas = get_my_atlas(jugItemsAnimAtlas, 804, 474);
		jugItemsAnim = new AnimatedSprite(0, 0, get_my_animatd_sprite(jugItemsAnimAtlas, 3,2, "mixing/jug/"+Settings.selectedFruitNo+".png"), myCxt.getVertexBufferObjectManager());

		plateSimpleOnShelf = new Sprite(0, 0, get_sprite(176, 74, "mixing/shelf/plate.png"), myCxt.getVertexBufferObjectManager());
		fruitOnShelfAtlas = get_my_atlas(fruitOnShelfAtlas, 178, 64);
		// Third step, registered when the yogurt animation finishes.
		fruitOnShelf = new Sprite(0, 0, get_my_sprite(fruitOnShelfAtlas, "mixing/shelf/"+Settings.selectedFruitNo+".png"), myCxt.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,	final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(Settings.SoundsEnable) myCxt.fruitAddSound.play();
					unregisterTouchArea(fruitOnShelf);

					fruitOnShelf.unregisterEntityModifier(myScaleModifier);
					fruitOnShelf.setVisible(false);
					plateAnimation.setVisible(true);
					plateItemsAnim.setVisible(true);
					// The plate and jug animations start together, so the fruit appears to drop
					// from the plate into the jug.
					jugItemsAnim.setVisible(true);

					firstIndexForAnimation = 0;
					secondIndexForAnimation = 1;

					// 320 ms per frame over three tiles; on finish the plate contents hide
					// themselves.
					plateItemsAnim.animate(320, false,  new AnimatedSprite.IAnimationListener(){

						@Override
						public void onAnimationStarted(AnimatedSprite pAnimatedSprite,	int pInitialLoopCount) {
						}
						@Override
						public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,	int pNewFrameIndex) {
						}
						@Override
						public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,	int pInitialLoopCount) {
						}
						@Override
						public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
							plateItemsAnim.setVisible(false);
						}

					});

					jugItemsAnim.animate(320, false,  new AnimatedSprite.IAnimationListener(){
						@Override
						public void onAnimationStarted(AnimatedSprite pAnimatedSprite,	int pInitialLoopCount) {
						}
						@Override
						public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,	int pNewFrameIndex) {
						}
						@Override
						public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,	int pInitialLoopCount) {
						}
						@Override
						public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
							// The jug listener, not the plate one, advances the sequence to the
							// ice.
							registerTouchArea(iceOnShelf);
							// Pulse cycle: 0.8 s from scale 1.0 to 1.2 and 0.8 s back, looped, so
							// one full pulse takes 1.6 s.
							iceOnShelf.registerEntityModifier(myScaleModifier = new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.8f, 1.0f, 1.2f), new ScaleModifier(0.8f, 1.2f, 1.0f))));
							// The plain plate is left on the shelf in place of the fruit, which
							// stays hidden.
							plateSimpleOnShelf.setVisible(true);
							plateItemsAnim.setVisible(false);
							plateAnimation.setVisible(false);
						}
					});

				}
				return true;
			}
		};

		// First step, made touchable in registerLocalTouches; tile 1 is shown on the shelf after
		// the pour.
		milkOnShelf = new AnimatedSprite(0, 0, get_animatd_sprite(256, 134, 2, 1, "mixing/shelf/milk.png"), myCxt.getVertexBufferObjectManager()){

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,	final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){

					if(Settings.SoundsEnable) myCxt.milkPourSound.play();
					// Unregistering stops a second tap while the pour is running.
					unregisterTouchArea(milkOnShelf);
					milkOnShelf.unregisterEntityModifier(myScaleModifier);
					milkOnShelf.setVisible(false);
					milkAnimation.setVisible(true);

					milkAnimation.animate(420, false,  new IAnimationListener(){

						@Override
						public void onAnimationStarted(AnimatedSprite pAnimatedSprite,	int pInitialLoopCount) {
						}
						@Override
						public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,	int pNewFrameIndex) {
						}
						@Override
						public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,	int pInitialLoopCount) {
						}
						@Override
						public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

							milkOnShelf.setCurrentTileIndex(1);
							milkOnShelf.setVisible(true);

							// Milk done, so the yogurt becomes the next item.
							registerTouchArea(yogurtOnShelf);
							yogurtOnShelf.registerEntityModifier(myScaleModifier = new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.8f, 1.0f, 1.2f), new ScaleModifier(0.8f, 1.2f, 1.0f))));
						}
					});
				}

				return true;
			}
		};
		yogurtOnShelf = new AnimatedSprite(0, 0, get_animatd_sprite(256, 97, 2, 1, "mixing/shelf/yogurt.png"), myCxt.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,	final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(Settings.SoundsEnable) myCxt.creamAddSound.play();
					unregisterTouchArea(yogurtOnShelf);
					yogurtOnShelf.unregisterEntityModifier(myScaleModifier);
					yogurtOnShelf.setVisible(false);
					yogurtAnimation.setVisible(true);

					// Hides the finished milk pour so only the yogurt pour is drawn over the jug.
					milkAnimation.setVisible(false);
					yogurtAnimation.animate(420, false,  new IAnimationListener(){
						@Override
						public void onAnimationStarted(AnimatedSprite pAnimatedSprite,	int pInitialLoopCount) {
						}
						@Override
						public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,	int pNewFrameIndex) {
						}
						@Override
						public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,	int pInitialLoopCount) {
						}
						@Override
						public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

							yogurtOnShelf.setCurrentTileIndex(1);
							yogurtOnShelf.setVisible(true);

							// Yogurt done, so the fruit becomes the next item.
							registerTouchArea(fruitOnShelf);
							fruitOnShelf.registerEntityModifier(myScaleModifier = new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.8f, 1.0f, 1.2f), new ScaleModifier(0.8f, 1.2f, 1.0f))));

						}
					});
				}

				return true;
			}
		};

		// One column and two rows: tile 1 is shown while the sugar pours and tile 0 again when it
		// ends.
		sugarOnShelf = new AnimatedSprite(0, 0, get_animatd_sprite(96, 214, 1, 2, "mixing/shelf/sugar.png"), myCxt.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,	final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){

					if(Settings.SoundsEnable) myCxt.sugarAddSound.play();
					unregisterTouchArea(sugarOnShelf);
					sugarOnShelf.unregisterEntityModifier(myScaleModifier);
					sugarOnShelf.setCurrentTileIndex(1);
					sugarAnimation.setVisible(true);
					sugarAnimation.animate(420, false,  new IAnimationListener(){

						@Override
						public void onAnimationStarted(AnimatedSprite pAnimatedSprite,	int pInitialLoopCount) {
						}
						@Override
						public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,	int pNewFrameIndex) {
						}
						@Override
						public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,	int pInitialLoopCount) {
						}
						@Override
						public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

							sugarOnShelf.setCurrentTileIndex(0);
							registerTouchArea(jugButton);
							// The jug button pulses more gently, from 1.0 to 1.1, over the same
							// 1.6 s cycle.
							jugButton.registerEntityModifier(myScaleModifier = new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.8f, 1.0f, 1.1f), new ScaleModifier(0.8f, 1.1f, 1.0f))));
							// Swaps the small lid for the large one once every ingredient is in.
							jugCover2.setVisible(true);
							jugCover1.setVisible(false);
						}
					});
				}
				return true;
			}
		};


		// Fourth step, registered when the fruit drops into the jug; it plays the sugar sound.
		iceOnShelf = new AnimatedSprite(0, 0, get_animatd_sprite(320, 76, 2, 1, "mixing/shelf/ice.png"), myCxt.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,	final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(Settings.SoundsEnable) myCxt.sugarAddSound.play();
					unregisterTouchArea(iceOnShelf);

					iceOnShelf.unregisterEntityModifier(myScaleModifier);
					iceOnShelf.setVisible(false);

					iceAnimation.setVisible(true);
					iceAnimation.animate(420, false,  new IAnimationListener(){

						@Override
						public void onAnimationStarted(AnimatedSprite pAnimatedSprite,	int pInitialLoopCount) {
						}
						@Override
						public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,	int pNewFrameIndex) {
						}
						@Override
						public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,	int pInitialLoopCount) {
						}
						@Override
						public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
							iceOnShelf.setCurrentTileIndex(1);
							iceOnShelf.setVisible(true);
							// Ice done, so the sugar becomes the next item.
							registerTouchArea(sugarOnShelf);
							sugarOnShelf.registerEntityModifier(myScaleModifier = new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.8f, 1.0f, 1.2f), new ScaleModifier(0.8f, 1.2f, 1.0f))));
						}
					});

				}
				return true;
			}
		};


		// The plate animation sprites start hidden and are only shown by the fruit handler.
		plateItemsEntity.attachChild(plateAnimation);
		plateAnimation.setVisible(false);

		plateItemsEntity.attachChild(plateItemsAnim);
		plateItemsAnim.setVisible(false); 

		jugItemsEntity.attachChild(jugItemsAnim);
		jugItemsAnim.setVisible(false); 

		fruitPlateEntity.attachChild(plateSimpleOnShelf);
		plateSimpleOnShelf.setVisible(false);
		// The fruit stays visible on the shelf from the start, but it is untouchable until the
		// yogurt step ends.
		fruitPlateEntity.attachChild(fruitOnShelf);

		// Full-screen pour sheets of 3 by 2 tiles, except the 2 by 2 sugar sheet;
		// setLocalPositions places, hides and groups them.
		milkAnimation = new AnimatedSprite(0, 0, get_animatd_sprite(1064, 1154,3,2, "mixing/milk.png"), myCxt.getVertexBufferObjectManager());
		yogurtAnimation = new AnimatedSprite(0, 0, get_animatd_sprite(704, 1050, 3, 2, "mixing/yogurt.png"), myCxt.getVertexBufferObjectManager());
		iceAnimation = new AnimatedSprite(0, 0, get_animatd_sprite(904, 694, 3, 2, "mixing/ice.png"), myCxt.getVertexBufferObjectManager());
		sugarAnimation = new AnimatedSprite(0, 0, get_animatd_sprite(486, 480, 2, 2, "mixing/sugar.png"), myCxt.getVertexBufferObjectManager());

	}

	public void setLocalSizes(){

		// Stretched to the exact camera size rather than through getX and getY.
		bg.setSize(myCxt.cameraWidth, myCxt.cameraHeight);
		// All other sizes are in 540 by 960 design units; for example, jugButton's 76 by 80
		// becomes about 101 by 107 on a 720 by 1280 camera.
		jugButton.setSize(getX(76), getY(80));
		jugCover1.setSize(getX(163), getY(107));
		jugCover2.setSize(getX(292), getY(193));
		next.setSize(getX(134), getY(126));
		jugStand.setSize(getX(121), getY(70));
		jugBack.setSize(getX(296), getY(29));
		jugFront.setSize(getX(296), getY(302));
		plateSimpleOnShelf.setSize(getX(173), getY(71));
		fruitOnShelf.setSize(getX(178), getY(64));
		plateAnimation.setSize(getX(256), getY(256));
		plateItemsAnim.setSize(getX(229), getY(170));
		jugItemsAnim.setSize(getX(268), getY(236));

		milkOnShelf.setSize(getX(112), getY(126));
		milkAnimation.setSize(getX(353), getY(576));
		yogurtOnShelf.setSize(getX(112), getY(88));
		yogurtAnimation.setSize(getX(233), getY(522));
		iceOnShelf.setSize(getX(159), getY(73));
		iceAnimation.setSize(getX(300), getY(345));
		sugarOnShelf.setSize(getX(128), getY(128));
		sugarAnimation.setSize(getX(256), getY(256));

	}

	/**
	 * Positions of children of a group are offsets from that group, not from the screen.
	 */
	public void setLocalPositions(){

		next.setPosition(getX(400), getY(450));
		jugButton.setPosition(getX(240), getY(900));
		jugCover1.setPosition(getX(390), getY(770));
		jugCover2.setPosition(getX(120), getY(460));
		jugStand.setPosition(getX(215), getY(822));
		jugBack.setPosition(getX(140), getY(575));
		jugFront.setPosition(getX(140), getY(570));
		plateSimpleOnShelf.setPosition(getX(40), getY(305));
		fruitOnShelf.setPosition(getX(40), getY(305));
		plateItemsEntity.setPosition(getX(10), getY(300));
		// Offset inside plateItemsEntity, so on screen the sprite sits at design point (20, 340).
		plateItemsAnim.setPosition(getX(10), getY(40));

		// The fruit and blend animations sit inside this group, so they move with the jug.
		jugItemsEntity.setPosition(getX(142), getY(540));

		milkOnShelf.setPosition(getX(120), getY(60));
		milkAnimation.setPosition(getX(15), getY(280));
		milkAnimation.setVisible(false);
		// Attaching the pours to groups lets the jug button hide the milk and yogurt pours
		// together.
		milkAndYogurtEntity.attachChild(milkAnimation);

		yogurtOnShelf.setPosition(getX(300), getY(100));
		yogurtAnimation.setPosition(getX(160), getY(340));
		yogurtAnimation.setVisible(false);
		milkAndYogurtEntity.attachChild(yogurtAnimation);
		
		iceOnShelf.setPosition(getX(220), getY(300));
		iceAnimation.setPosition(getX(120), getY(440));
		iceAnimation.setVisible(false);
		otherIngredientsEntity.attachChild(iceAnimation);

		sugarOnShelf.setPosition(getX(380), getY(235));
		sugarAnimation.setPosition(getX(180), getY(500));
		sugarAnimation.setVisible(false);
		otherIngredientsEntity.attachChild(sugarAnimation);

		// Camera centre, computed from pixels and not from design units.
		centerPoint.setPosition(myCxt.cameraWidth*0.5f, myCxt.cameraHeight*0.5f);
	}

	/**
	 * Attach order is draw order: later children are drawn on top. So jug contents fall between
	 * jugBack and jugFront, and the buttons and lids cover everything.
	 */
	public void attachChilds(){

		attachChild(bg);
		attachChild(next); 
		next.setVisible(false);

		attachChild(milkOnShelf);
		attachChild(yogurtOnShelf);
		attachChild(iceOnShelf);
		attachChild(sugarOnShelf);

		attachChild(jugStand);
		attachChild(jugBack);
		attachChild(jugItemsEntity);
		attachChild(plateItemsEntity);
		attachChild(otherIngredientsEntity);
		attachChild(jugFront);
		attachChild(fruitPlateEntity);
		attachChild(milkAndYogurtEntity);
		
		
		attachChild(jugButton);
		// The large lid stays hidden until the sugar step completes.
		attachChild(jugCover1); jugCover2.setVisible(false);
		attachChild(jugCover2); 

	}

	/**
	 * Starts the chain: only the milk is touchable and pulsing, and each later item is registered
	 * by the previous one's finish listener.
	 */
	public void registerLocalTouches(){


		registerTouchArea(milkOnShelf);
		milkOnShelf.registerEntityModifier(myScaleModifier = new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.8f, 1.0f, 1.2f), new ScaleModifier(0.8f, 1.2f, 1.0f))));


	}

	/**
	 * Refills the three per-fruit atlases for the current Settings.selectedFruitNo. Clearing first
	 * lets the new image load at 0,0 in place of the old one, while the existing sprites keep
	 * using the same regions.
	 */
	public void onGettingAttached(){

		plateItemsAnimAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(plateItemsAnimAtlas, myCxt, "mixing/plate/"+Settings.selectedFruitNo+".png", 0, 0);

		jugItemsAnimAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(jugItemsAnimAtlas, myCxt, "mixing/jug/"+Settings.selectedFruitNo+".png", 0, 0);

		fruitOnShelfAtlas.clearTextureAtlasSources();
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(fruitOnShelfAtlas, myCxt, "mixing/shelf/"+Settings.selectedFruitNo+".png", 0, 0);


		// 1080 by 520 sheet cut into 5 by 2 tiles of 216 by 260; built here because its image
		// depends on the fruit chosen at attach time.
		jugBlendAnim = new AnimatedSprite(0, 0, get_animatd_sprite(1080, 520, 5, 2, "mixing/blend/"+Settings.selectedFruitNo+".png"), myCxt.getVertexBufferObjectManager());
		jugBlendAnim.setSize(getX(215), getY(258));
		jugBlendAnim.setPosition(getX(30), getY(80));
		// Added to the jug group, so it is drawn between jugBack and jugFront like the other jug
		// contents.
		jugItemsEntity.attachChild(jugBlendAnim);
		jugBlendAnim.setVisible(false); 

	}


	public void reAnimate(){
		// Loops tiles 3 to 8, one 450 ms duration for each of the six frames (2.7 s per pass),
		// with a loop count of 3.
		jugBlendAnim.animate(new long[]{450, 450, 450, 450, 450, 450}, 3, 8, 3, new AnimatedSprite.IAnimationListener(){
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,	int pInitialLoopCount) {
			}
			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex,	int pNewFrameIndex) {
			}
			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,	int pInitialLoopCount) {
			}
			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

				// Holds the last tile, 9, as the finished smoothie.
				jugBlendAnim.setCurrentTileIndex(9);
				jugButton.setCurrentTileIndex(0);
				// Stops the repeating vibration started by the jug button and pauses the grinder
				// sound it started.
				vibrate.cancel();
				if(Settings.SoundsEnable) myCxt.granderSound.pause(); 
				next.setVisible(true);
				// The next button becomes visible and touchable only here, so the player cannot
				// leave before blending ends.
				registerTouchArea(next);
			}
		});
	}



	//common functions---------------
	public float getX(float val){
		// Maps a value in 540-wide design units to camera pixels; for example, getX(270) on a
		// 720-wide camera gives 50 percent, then 360.
		x = ((val/540)*100);
		return ((x/100)*myCxt.cameraWidth);
	}
	public float getY(float val){
		// Same mapping against a 960 design height; for example, getY(480) on a 1280-high camera
		// gives 640.
		y = ((val/960)*100);
		return ((y/100)*myCxt.cameraHeight);
	}

	public TextureRegion get_sprite(int width, int height, String imgName) {
		// Each call makes its own atlas sized to the image, records it in myTextures and loads it,
		// then places the image at 0,0.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(myCxt.getTextureManager(), width, height, TextureOptions.DEFAULT);
		myTextures.add(atlas);
		myCxt.myEngine.getTextureManager().loadTexture(atlas);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, myCxt, imgName, 0, 0);
	}

	private TiledTextureRegion get_animatd_sprite(int width, int height, int columns, int rows, String asset_name) {
		// Same as get_sprite, but cuts the image into columns by rows tiles for an AnimatedSprite.
		BitmapTextureAtlas texture = new BitmapTextureAtlas(myCxt.getTextureManager(), width, height, TextureOptions.DEFAULT);
		myTextures.add(texture);
		myCxt.myEngine.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture, myCxt, asset_name, 0, 0, columns, rows);
	}
	public TextureRegion get_my_sprite(BitmapTextureAtlas atlas, String imgName) {
		// Adds no atlas; it loads into the given one at 0,0, so that atlas must already be created
		// and loaded and be big enough.
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, myCxt, imgName, 0, 0);
	}
	private TiledTextureRegion get_my_animatd_sprite(BitmapTextureAtlas atlas, int columns, int rows, String asset_name) {
		// Tiled version of get_my_sprite, used with the per-fruit atlases.
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, myCxt, asset_name, 0, 0, columns, rows);
	}
	public BitmapTextureAtlas get_my_atlas(BitmapTextureAtlas atlas, int width, int height) {
		// Creates an empty atlas, records it and loads it, so the per-fruit images can be put into
		// it now and swapped later.
		BitmapTextureAtlas atlas_new = new BitmapTextureAtlas(myCxt.getTextureManager(), width, height, TextureOptions.DEFAULT);
		myTextures.add(atlas_new);
		myCxt.myEngine.getTextureManager().loadTexture(atlas_new);
		return atlas_new;
	}



}
