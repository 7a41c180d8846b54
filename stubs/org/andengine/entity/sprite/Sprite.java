/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is drawn. */
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Sized from its region until setSize; it scales about its centre. */
public class Sprite extends Entity implements ITouchArea {
	private float mWidth, mHeight;

	public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mWidth = pTextureRegion.getWidth();
		mHeight = pTextureRegion.getHeight();
	}

	public void setSize(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidthScaled() {
		return mWidth * mScaleX;
	}

	public float getHeightScaled() {
		return mHeight * mScaleY;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] local = super.convertSceneToLocalCoordinates(pX, pY);
		local[0] = mWidth / 2 + (local[0] - mWidth / 2) / mScaleX;
		local[1] = mHeight / 2 + (local[1] - mHeight / 2) / mScaleY;
		return local;
	}

	@Override
	public boolean contains(float pX, float pY) {
		// Rotation is not taken into account here, unlike AndEngine, where the hit area of a
		// rotated sprite turns with it.
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
