/*
 * An animated sprite that adds itself as a touch area of its DecorationScene when attached and
 * removes itself when detached, so it responds to touches only while it is in the scene.
 */
package com.ralmero.maker.smoothie;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class MyButtons extends AnimatedSprite {
	
	public MyButtons(float pX, float pY, TiledTextureRegion pTiledTextureRegion, DecorationScene cxt) {
		super(pX, pY, pTiledTextureRegion, cxt.cxt.getVertexBufferObjectManager());
		myCxt = cxt;
	}
	
	
	DecorationScene myCxt;
	@Override
	public void onAttached() {
		myCxt.registerTouchArea(this);
		super.onAttached();
	}
	@Override
	public void onDetached() {
		myCxt.unregisterTouchArea(this);
		super.onDetached();
	}
	
}
