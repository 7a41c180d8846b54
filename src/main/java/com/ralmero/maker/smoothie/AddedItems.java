/*
 * A sprite for an item added to the decoration scene, drawn with that scene's vertex buffer
 * manager and carrying two flags.
 */
package com.ralmero.maker.smoothie;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class AddedItems extends Sprite{
	
	public boolean isEatable=false;
	public boolean isPositionsLocked=false;
	public AddedItems(final float pX,final float pY,final TextureRegion pTextureRegion,boolean Eatable,final DecorationScene myCxt){
		super(pX,pY,pTextureRegion,myCxt.cxt.getVertexBufferObjectManager());
		isEatable=Eatable;
		
	}
}
