/*
 * A background thumbnail for the decoration scene. Releasing a finger on it asks the scene to
 * apply background myName. Premium indices draw a lock icon until the theme is bought. The tile
 * adds itself to the scene's touch areas while attached and removes itself on detach.
 */
package com.ralmero.maker.smoothie;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Bgs extends Sprite{
	int myName;
	DecorationScene myCxt;
	Sprite myLock;

	public Bgs(final float pX,final float pY,ITextureRegion pTextureRegion,final int number,final DecorationScene cxt) {
		super(pX, pY, pTextureRegion,cxt.cxt.getVertexBufferObjectManager());
		myName=number;
		myCxt=cxt;
		setSize(cxt.getX(110), cxt.getY(110));
		if(myName>=7){//Means its a premium Items		
			if(!Prefs.getThemes(myName)){//If not bought
				myLock=new Sprite(0, 0, myCxt.get_sprite(128, 128, "lock.png"),myCxt.cxt.getVertexBufferObjectManager());
				myLock.setSize(cxt.getX(30), cxt.getY(30));
				myLock.setPosition(myCxt.getX(0), myCxt.getY(20));
				attachChild(myLock);
			}
		}
		
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only a release applies the background, yet true is returned for every action, so presses
		// and moves are consumed too.
		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)		
			myCxt.addBg(myName);
		return true;
	}
	
	
	public void removeLock(){
		if(!Prefs.getunlockAllThemes())
		detachChildren();	
	}
	@Override
	public void onAttached() {//Whenever you will attach these sprites make sure register these
		myCxt.registerTouchArea(this);
		super.onAttached();
	}
	
	@Override
	public void onDetached() {
		myCxt.unregisterTouchArea(this);
		super.onDetached();
	}

}
