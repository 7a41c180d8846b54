/*
 * A Scene that shows one full-screen image. The constructor sets the asset base path to gfx/ and
 * stores the activity, engine and image name. loadRes then builds the sprite, stretches it to the
 * camera size and attaches it. get_sprite reads myEngine and imageName, so they must be set before
 * loadRes runs.
 */
package com.ralmero.maker.smoothie;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class Loading extends Scene {
	BaseGameActivity myCxt;
	Sprite loading;
	String imageName;
	public Engine myEngine;

	Loading(String imgName, BaseGameActivity cxt, Engine engin) {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		myCxt = cxt;
		myEngine = engin;
		imageName = imgName;
		loadRes();

	}

	public void loadRes() {
		loading = new Sprite(0, 0, get_sprite(1024, 1024), myCxt.getVertexBufferObjectManager());
		setSizePosition();
		attachChilds();
	}

	public void setSizePosition() {
		loading.setPosition(0, 0);
		loading.setSize(Settings.cameraWidth, Settings.cameraHeight);

	}

	public void attachChilds() {
		
		this.attachChild(loading);
	}
	public TextureRegion get_sprite(int width,int height) {
		// Each call creates and loads a new 1024 by 1024 atlas and places the image at its origin,
		// so the image has to fit within that size.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(
				myCxt.getTextureManager(), width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				this.myEngine.getTextureManager().loadTexture(atlas);
		return BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(atlas, myCxt, imageName, 0, 0);
	}
}
