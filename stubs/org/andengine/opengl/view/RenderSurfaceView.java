/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is drawn. */
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

/** The view the layouts name: it turns touches in view pixels into camera coordinates for the engine. */
public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(Engine pEngine) {
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		Camera camera = mEngine.getCamera();
		float x = pEvent.getX() * camera.getWidth() / getWidth();
		float y = pEvent.getY() * camera.getHeight() / getHeight();
		mEngine.onTouchEvent(new TouchEvent(pEvent.getActionMasked(), x, y));
		return true;
	}
}
