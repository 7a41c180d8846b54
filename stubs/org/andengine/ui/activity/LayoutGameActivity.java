/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is drawn. */
package org.andengine.ui.activity;

import org.andengine.opengl.view.RenderSurfaceView;

/** Takes its content from a layout that holds the render view. */
public abstract class LayoutGameActivity extends BaseGameActivity {

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onSetContentView() {
		setContentView(getLayoutID());
		RenderSurfaceView renderSurfaceView = (RenderSurfaceView) findViewById(getRenderSurfaceViewID());
		renderSurfaceView.setRenderer(mEngine);
	}
}
