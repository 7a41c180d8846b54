package com.ralmero.maker.smoothie;

import android.content.Intent;

import com.ralmero.store.Store;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * First step of the preparation: the six flavours. Flavours from 3 up carry a lock until
 * Prefs.getFlavours grants them; a locked one opens the Store instead of the mixing scene.
 */
public class SelectionScene extends Scene{

	float x, y;
	PreparationActivity myCxt;
	ArrayList<BitmapTextureAtlas> myTextures;
	int myTexturesCount;

	Sprite bg;
	// Index 0 holds flavour 1.
	ArrayList<Sprite> flavours;

	public SelectionScene(PreparationActivity cxt){
		myCxt = cxt;
		// Must be set before loadRes, because every asset path below is relative to gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		myTextures = new ArrayList<BitmapTextureAtlas>();
		// The flavour that got the down also gets the UP; the handlers act only on UP.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
		loadRes();
	}

	public void loadRes(){
		bg = new Sprite(0, 0, get_sprite(1024, 1024, "selection/bg.png"), myCxt.getVertexBufferObjectManager());
		bg.setSize(myCxt.cameraWidth, myCxt.cameraHeight);
		attachChild(bg);

		flavours = new ArrayList<Sprite>();
		for (int i = 1; i <= 6; i++) {
			final int number = i;
			Sprite flavour = new Sprite(0, 0, get_sprite(256, 256, "selection/"+number+".png"), myCxt.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
						if(Prefs.getFlavours(number)){
							if(Settings.SoundsEnable) myCxt.clickSound.play();
							Settings.selectedFruitNo = number;
							myCxt.myHandler.sendEmptyMessage(PreparationActivity.showMixingSceneId);
						}
						else{
							myCxt.startActivity(new Intent(myCxt, Store.class));
						}
					}
					return true;
				}
			};
			// Two columns and three rows of 180x180.
			flavour.setSize(getX(180), getY(180));
			flavour.setPosition(getX((number-1)%2==0?60:300), getY(200+((number-1)/2)*220));
			if(!Prefs.getFlavours(number)){
				Sprite lock = new Sprite(0, 0, get_sprite(128, 128, "lock.png"), myCxt.getVertexBufferObjectManager());
				lock.setSize(getX(60), getY(60));
				lock.setPosition(getX(0), getY(0));
				flavour.attachChild(lock);
			}
			flavours.add(flavour);
			attachChild(flavour);
			registerTouchArea(flavour);
		}
	}

	/**
	 * Takes the lock off every flavour that Prefs now grants, e.g. after a visit to the Store.
	 */
	public void removeLock(){
		for (int i = 0; i < flavours.size(); i++) {
			if(Prefs.getFlavours(i+1)){
				flavours.get(i).detachChildren();
			}
		}
	}

	//common functions---------------
	public float getX(float val){
		// Layout values are written for a 540x960 design and scaled to the camera.
		x = ((val/540)*100);
		return ((x/100)*myCxt.cameraWidth);
	}
	public float getY(float val){
		y = ((val/960)*100);
		return ((y/100)*myCxt.cameraHeight);
	}

	/**
	 * Each call makes an atlas for one image, records it in myTextures and loads it.
	 */
	public TextureRegion get_sprite(int width, int height, String imgName) {
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(myCxt.getTextureManager(), width, height, TextureOptions.DEFAULT);
		myTextures.add(atlas);
		myCxt.myEngine.getTextureManager().loadTexture(atlas);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, myCxt, imgName, 0, 0);
	}
}
