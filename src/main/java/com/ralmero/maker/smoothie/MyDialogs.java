package com.ralmero.maker.smoothie;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * A dialog drawn inside the engine's current scene: a background centred on the camera and up to
 * three buttons in its lower part, positive, neutral and negative from left to right. Sizes are in
 * 540x960 design units.
 */
public class MyDialogs extends Entity {

	public interface OnMyDialogClickListener {
		void onMyClick();
	}

	BaseGameActivity myCxt;
	Engine myEngine;
	// A modal dialog keeps every touch of the screen from reaching what lies under it.
	boolean isModal;
	ArrayList<BitmapTextureAtlas> myTextures;
	Sprite myBackground;
	AnimatedSprite positiveButton, neutralButton, negativeButton;
	// The scene the dialog was shown on, so dismissDialog leaves the right one.
	Scene myScene;

	public MyDialogs(BaseGameActivity cxt, Engine engine, boolean modal) {
		myCxt = cxt;
		myEngine = engine;
		isModal = modal;
		myTextures = new ArrayList<BitmapTextureAtlas>();
	}

	public void setMyBackground(int atlasWidth, int atlasHeight, String asset, float width, float height) {
		myBackground = new Sprite(0, 0, BitmapTextureAtlasTextureRegionFactory.createFromAsset(getAtlas(atlasWidth, atlasHeight), myCxt, asset, 0, 0), myCxt.getVertexBufferObjectManager()) {
			@Override
			public boolean contains(float pX, float pY) {
				return isModal || super.contains(pX, pY);
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				return isModal;
			}
		};
		myBackground.setSize(getX(width), getY(height));
		myBackground.setPosition((Settings.cameraWidth - getX(width)) / 2, (Settings.cameraHeight - getY(height)) / 2);
		attachChild(myBackground);
	}

	public void setMyPositveButton(int atlasWidth, int atlasHeight, int columns, int rows, String asset, float width, float height, OnMyDialogClickListener listener) {
		positiveButton = makeButton(atlasWidth, atlasHeight, columns, rows, asset, width, height, listener);
	}

	public void setMyNeutralButton(int atlasWidth, int atlasHeight, int columns, int rows, String asset, float width, float height, OnMyDialogClickListener listener) {
		neutralButton = makeButton(atlasWidth, atlasHeight, columns, rows, asset, width, height, listener);
	}

	public void setMyNegativeButton(int atlasWidth, int atlasHeight, int columns, int rows, String asset, float width, float height, OnMyDialogClickListener listener) {
		negativeButton = makeButton(atlasWidth, atlasHeight, columns, rows, asset, width, height, listener);
	}

	/**
	 * Attaches the dialog to the engine's current scene and makes its background and buttons
	 * touchable there; the buttons are registered last, so they answer first.
	 */
	public void showDialog() {
		myScene = myEngine.getScene();
		ArrayList<AnimatedSprite> buttons = getButtons();
		float buttonsWidth = 0;
		for (AnimatedSprite button : buttons) {
			buttonsWidth += button.getWidth();
		}
		// Equal gaps around the buttons, which sit getY(40) above the bottom of the background.
		float gap = (myBackground.getWidth() - buttonsWidth) / (buttons.size() + 1);
		float left = myBackground.getX() + gap;
		for (AnimatedSprite button : buttons) {
			button.setPosition(left, myBackground.getY() + myBackground.getHeight() - button.getHeight() - getY(40));
			left += button.getWidth() + gap;
		}
		myScene.attachChild(this);
		myScene.registerTouchArea(myBackground);
		for (AnimatedSprite button : buttons) {
			myScene.registerTouchArea(button);
		}
	}

	public void dismissDialog() {
		myScene.unregisterTouchArea(myBackground);
		for (AnimatedSprite button : getButtons()) {
			myScene.unregisterTouchArea(button);
		}
		detachSelf();
	}

	// The scene may register touch areas while a modal dialog shows (a shelf item whose turn comes
	// when an animation ends). Those would answer before the dialog, so each frame the dialog
	// registers its own areas again, last.
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (isModal && myScene.unregisterTouchArea(myBackground)) {
			myScene.registerTouchArea(myBackground);
			for (AnimatedSprite button : getButtons()) {
				myScene.unregisterTouchArea(button);
				myScene.registerTouchArea(button);
			}
		}
	}

	public boolean myTexturesLoaded() {
		for (int i = 0; i < myTextures.size(); i++) {
			if (!myTextures.get(i).isLoadedToHardware())
				return false;
		}
		return true;
	}

	// The buttons that were set, from left to right.
	ArrayList<AnimatedSprite> getButtons() {
		ArrayList<AnimatedSprite> buttons = new ArrayList<AnimatedSprite>();
		for (AnimatedSprite button : new AnimatedSprite[] { positiveButton, neutralButton, negativeButton }) {
			if (button != null)
				buttons.add(button);
		}
		return buttons;
	}

	// Tile 1 shows while pressed; the release calls the listener.
	AnimatedSprite makeButton(int atlasWidth, int atlasHeight, int columns, int rows, String asset, float width, float height, final OnMyDialogClickListener listener) {
		AnimatedSprite button = new AnimatedSprite(0, 0, BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(getAtlas(atlasWidth, atlasHeight), myCxt, asset, 0, 0, columns, rows), myCxt.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					setCurrentTileIndex(0);
					listener.onMyClick();
				}
				return true;
			}
		};
		button.setSize(getX(width), getY(height));
		attachChild(button);
		return button;
	}

	// Each image gets its own atlas, loaded at once.
	BitmapTextureAtlas getAtlas(int width, int height) {
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(myCxt.getTextureManager(), width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(atlas);
		atlas.load();
		return atlas;
	}

	public float getX(float value) {
		return (value / 540) * Settings.cameraWidth;
	}

	public float getY(float value) {
		return (value / 960) * Settings.cameraHeight;
	}
}
