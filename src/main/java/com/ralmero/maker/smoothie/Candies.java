/*
 * A candy option shown in the decoration scene; a touch release sends its index to addCandies, and
 * from index 4 upward a lock icon is attached while Prefs reports that candy as not owned. Touch
 * registration follows attachment: onAttached registers it with the scene and onDetached
 * unregisters it.
 */
package com.ralmero.maker.smoothie;

import android.util.Log;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Candies extends Sprite{

	
			
		//Candies
		int myName;
		DecorationScene myCxt;
	    Sprite myLock;
	    boolean locked=false;
		public Candies(float pX, float pY,ITextureRegion pTextureRegion,int name, DecorationScene contxt) {
			super(pX, pY, pTextureRegion, contxt.cxt.getVertexBufferObjectManager());
			myCxt=contxt;
			myName=name;
			
			if(myName>=4&&!Prefs.getCandies(myName)){
				locked=true;
				myLock=new Sprite(0, 0, myCxt.get_sprite(128, 128, "lock.png"),myCxt.cxt.getVertexBufferObjectManager());
				myLock.setSize(myCxt.getX(40), myCxt.getY(40));
				myLock.setPosition(myCxt.getX(0), myCxt.getY(20));			
				attachChild(myLock);
				}
		}


		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)		
			myCxt.addCandies(myName);
			return true;
		}
		
		
		public void removeLock(){
			// Removes all children, including the lock icon, but only when getUnlockAllCandies()
			// returns false; with it true the lock stays.
			if(!Prefs.getUnlockAllCandies())
			detachChildren();	
		}
		@Override
		public void onAttached() {//Whenever you will attach these sprites make sure register these
			myCxt.registerTouchArea(this);
			Log.d("Touch", "registoring");
			super.onAttached();
		}
		
		@Override
		public void onDetached() {
			myCxt.unregisterTouchArea(this);
			Log.d("Touch", "Unregistoring");
			super.onDetached();
		}	
	}
