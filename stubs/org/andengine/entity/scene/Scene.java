/* Stand-in for AndEngine (GLES2 API): only what this project calls. Nothing is drawn. */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

/**
 * A touch goes to the last-registered area that contains it, then to earlier ones, until one
 * returns true. With binding, the area that took the DOWN (or a MOVE) keeps the touch until UP.
 */
public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private boolean mBindingOnActionDown, mBindingOnActionMove;
	private ITouchArea mBoundTouchArea;

	public void registerTouchArea(ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
		mBindingOnActionDown = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(boolean pEnabled) {
		mBindingOnActionMove = pEnabled;
	}

	/** The stand-in has no child scenes, so there is none to leave. */
	public void back() {
	}

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		int action = pSceneTouchEvent.getAction();
		if (mBoundTouchArea != null && action != TouchEvent.ACTION_DOWN) {
			ITouchArea bound = mBoundTouchArea;
			if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
				mBoundTouchArea = null;
			}
			return deliver(bound, pSceneTouchEvent);
		}
		mBoundTouchArea = null;
		ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>(mTouchAreas);
		for (int i = touchAreas.size() - 1; i >= 0; i--) {
			ITouchArea touchArea = touchAreas.get(i);
			if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
					&& deliver(touchArea, pSceneTouchEvent)) {
				if ((action == TouchEvent.ACTION_DOWN && mBindingOnActionDown)
						|| (action == TouchEvent.ACTION_MOVE && mBindingOnActionMove)) {
					mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return false;
	}

	private static boolean deliver(ITouchArea pTouchArea, TouchEvent pSceneTouchEvent) {
		float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
