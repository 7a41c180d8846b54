package com.ralmero.maker.smoothie;

import android.util.Log;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Straws extends Sprite {
	boolean locked;
	DecorationScene myCxt;
	int myName;
	Sprite myLock;

	public Straws(float pX, float pY, ITextureRegion pTextureRegion, int name,
			DecorationScene contxt) {
		super(pX, pY, pTextureRegion, contxt.cxt.getVertexBufferObjectManager());
		myCxt = contxt;
		myName = name;
		// Straws 0–6 are always free. From 7 up, a lock overlay is attached unless
		// Prefs.getStraw reports the straw; the lock is the only child added here.
		if (myName >= 7) {
			if (!Prefs.getStraw(myName)) {
				locked = true;
				myLock = new Sprite(0, 0, myCxt.get_sprite(128, 128,
						"lock.png"), myCxt.cxt.getVertexBufferObjectManager());
				myLock.setSize(myCxt.getX(40), myCxt.getY(40));
				myLock.setPosition(myCxt.getX(0), myCxt.getY(20));
				attachChild(myLock);
			}

		}
	}

	/**
	 * detachChildren drops every child, which here is only the lock. locked keeps its value.
	 */
	public void removeLock() {
		if (!Prefs.getUnlockAllStraw())
		detachChildren();
	}

	@Override
	public void onAttached() {
		// The item is a touch area only while it is attached to the scene.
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

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only finger-up adds the straw. Returning true also consumes down and move.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			myCxt.addStraws(myName);
		}
		return true;

	}
}
