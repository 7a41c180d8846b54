/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is drawn. */
package org.andengine.engine.camera;

/** The camera never moves here, so its velocities and zoom change are not used. */
public class SmoothCamera extends Camera {

	public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX, float pMaxVelocityY,
			float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
	}
}
